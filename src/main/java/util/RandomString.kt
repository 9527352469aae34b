package util

import java.security.SecureRandom

private const val RANDOM_STRING_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

private val secureRandom = SecureRandom()

/**
 * A string of [length] letters and digits drawn by a cryptographically strong random generator
 * (used for the app lock's salt and IV).
 */
fun randomString(length: Int): String {
    val chars = CharArray(length) { RANDOM_STRING_CHARS[secureRandom.nextInt(RANDOM_STRING_CHARS.length)] }
    return String(chars)
}
