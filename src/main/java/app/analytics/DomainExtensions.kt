package app.analytics

import java.net.URI

/**
 * The host of this URL, e.g. "tenant.example" for "https://tenant.example/pages/x"; empty when the
 * URL has no host or does not parse.
 */
fun String.extractDomain(): String =
    try {
        URI(this).host ?: ""
    } catch (e: Exception) {
        ""
    }
