package app.sync


import app.sync.retry

/**
 * Handles resetting the keycloak flag in case of failure.
 */
class KeycloakFlagResetter(private val owner: FeatureRepository, private val sourceFlow: () -> Unit) {

    /**
     * Up to three attempts at the keycloak block; if all fail, the stored keycloak flag is dropped
     * back to false.
     */
    suspend fun reset() {
        try {
            retry(3) { owner.keycloakBlock(sourceFlow) }
        } catch (e: Exception) {
            owner.prefs.settings.getBoolean("key_keycloak_enabled", false).set(false)
        }
    }

}
