package app.analytics

/**
 * This link as an absolute address: a link with a scheme stays as it is, a path ("/pages/x")
 * or a host-relative link ("//host/x") is resolved against the tenant [domain] over https.
 */
fun String.toAbsoluteUrl(domain: String): String {
    val link = trim()
    return when {
        link.isEmpty() -> link
        link.contains("://") || link.startsWith("mailto:") || link.startsWith("tel:") -> link
        link.startsWith("//") -> "https:$link"
        link.startsWith("/") -> "https://$domain$link"
        else -> "https://$domain/$link"
    }
}
