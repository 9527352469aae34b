package validation

/**
 * The rule for a group chat's name: some text that is not only blanks, at most [MAX_LENGTH]
 * characters.
 */
class GroupNameValidator {

    fun isValid(name: CharSequence): Boolean = name.isNotBlank() && name.length <= MAX_LENGTH

    companion object {
        const val MAX_LENGTH = 255
    }
}
