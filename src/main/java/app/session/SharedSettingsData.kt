package app.session

/**
 * The session settings the shared data store keeps: the tenant domain, the signed-in user and
 * whether requests go to the "api" context. The defaults describe a signed-out store.
 */
data class SharedSettingsData(
    val domain: String = "",
    val userId: String = "",
    val isApiContext: Boolean = true,
)
