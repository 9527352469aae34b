package app.weblogin

/**
 * The web page moved to the view [name] (a state name such as "main.page.show"), with its
 * [params] and its [url].
 */
data class TransitionEvent(
    val name: String?,
    val params: Map<String, Any?>?,
    val url: String?
) : AuthResponse()
