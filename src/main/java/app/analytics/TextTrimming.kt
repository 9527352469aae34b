package app.analytics

/** This text without the blank characters (spaces, line breaks) at its end; its styling stays. */
fun CharSequence.trimmed(): CharSequence {
    var end = length
    while (end > 0 && this[end - 1].isWhitespace()) end--
    return subSequence(0, end)
}
