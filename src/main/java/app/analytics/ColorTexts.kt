package app.analytics

/**
 * This colour, as a resource gives it as text ("#AARRGGBB", "#RRGGBB" or the short forms), as a
 * CSS colour "#RRGGBB"; the alpha is dropped. Text that is no colour comes back unchanged.
 */
fun String.toHex(): String {
    val digits = trim().removePrefix("#")
    val rgb = when (digits.length) {
        8 -> digits.substring(2)
        6 -> digits
        4 -> digits.substring(1).map { "$it$it" }.joinToString("")
        3 -> digits.map { "$it$it" }.joinToString("")
        else -> return this
    }
    return if (rgb.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) "#" + rgb.lowercase() else this
}
