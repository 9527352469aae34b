package app.session

/**
 * One text of a form or dialog: the string resource [messageId] (0 or less: none) and the
 * arguments it is formatted with.
 */
class DialogButton(argsForFormatting: Array<String>, titleRes: Int) {
    @JvmField
    val args: Array<String> = argsForFormatting

    @JvmField
    val messageId: Int = titleRes
}
