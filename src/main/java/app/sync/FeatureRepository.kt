package app.sync

import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Keeps the server's feature flags, the signed-in user's global permissions and the Keycloak flag
 * in the preferences.
 */
class FeatureRepository(
    val coyoApi: CoyoApiInterface,
    val onboardApi: OnboardApiInterface,
    val prefs: SharedPrefsStorage,
    val errorHandler: ErrorHandler,
    private val dispatcher: CoroutineContext = Dispatchers.IO
) : CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    /** Runs [action], the result that the sign-in hands over once a server's providers are loaded. */
    fun publishResult(action: () -> Unit) = action()

    /** Drops the stored global permissions. */
    fun reset() {
        prefs.clearGlobalPermissions()
    }

    /**
     * Loads the signed-in user and stores the global permissions; the returned job ends when
     * they are stored (or the request failed).
     */
    fun launchPermissionSync(): Job = launch {
        guarded {
            val me = UpdatePermissionsRequest(this@FeatureRepository).updatePermissions().body()
            if (me is com.quaranix.messenger.android.io.model.receive.ContactResponse) {
                prefs.settings.getStringSet("global_permissions").set(me.globalPermissions.toSet())
            }
        }
    }

    /** Loads the feature flags; [callback] gets the stored analytics flag afterwards. */
    fun launchFeatureSync(callback: (Boolean?) -> Unit = {}): Job = launch {
        guarded { FetchFeatures(this@FeatureRepository, callback).invoke() }
    }

    /** Loads the Keycloak flag; on repeated failure it is reset to false. */
    fun launchKeycloakSync(onDone: () -> Unit = {}): Job = launch {
        KeycloakFlagResetter(this@FeatureRepository, onDone).reset()
    }

    /**
     * Asks the server for its sign-in providers and stores whether one of them is Keycloak, then
     * calls [onDone].
     */
    suspend fun keycloakBlock(onDone: () -> Unit) {
        val response = onboardApi.authProviders()
        if (!response.isSuccessful) {
            throw com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
        }
        val keycloak = response.body().orEmpty().any { it.type.equals("keycloak", ignoreCase = true) }
        prefs.settings.getBoolean("key_keycloak_enabled", false).set(keycloak)
        onDone()
    }

    private suspend fun guarded(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorHandler.handle(e)
        }
    }

    companion object {
        /** Reloads features, permissions and the Keycloak flag after a sign-in. */
        @JvmStatic
        fun refresh(repository: FeatureRepository) {
            repository.launchFeatureSync()
            repository.launchPermissionSync()
            repository.launchKeycloakSync()
        }
    }
}
