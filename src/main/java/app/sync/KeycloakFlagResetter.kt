package app.sync

import config.ClientIdStore
import utils.retry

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
            owner.prefs.store.getFlag("key_keycloak_enabled", ClientIdStore.keycloakEnabledDefault).ignoreValue(false)
        }
    }

}
