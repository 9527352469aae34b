package listeners

/**
 * Told what the user is mentioning while typing in an editor: the text after "@" up to the
 * cursor, or null once there is no mention being typed.
 */
fun interface MentionSuggestionCallback {
    fun onQuery(query: CharSequence?)
}
