package app.sync

import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Loads the server's configuration into the preferences: settings, profile fields, the password
 * pattern of the public settings and the backend version. [refreshSettings] starts all of it in
 * the background; each part reports its failure to the error handler and leaves the stored values
 * as they were.
 */
class ApiContainer(
    val coyoApi: CoyoApiInterface,
    val onboardApi: OnboardApiInterface,
    val sharedPrefsStorage: SharedPrefsStorage,
    val errorHandler: ErrorHandler,
    private val moshi: Moshi,
    private val dispatcher: CoroutineContext = Dispatchers.IO
) : CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    /** The store the backend version is written to (the preferences). */
    val backendVersionStore: ApiContainer
        get() = this

    fun saveBackendVersion(backendVersion: BackendVersion) {
        sharedPrefsStorage.setBackendVersionInfo(backendVersion)
    }

    /**
     * Fetches settings, profile fields, the password pattern and the backend version, one after
     * the other, in the background.
     */
    fun refreshSettings(): Job = launch {
        guarded { storeSettings() }
        guarded { storeProfileFields() }
        PasswordPatternFetcher(this@ApiContainer).fetch()
        syncBackendVersion()
    }

    private suspend fun storeSettings() {
        val settings = FetchSettings(this).invoke().body() ?: return
        with(sharedPrefsStorage.settings) {
            getBoolean("system_wide_terms_required", false).set(settings.isTermsRequired)
            getString("key_default_language", "").set(settings.defaultLanguage ?: "")
            getString("mobile_initial_view", "").set(settings.mobileInitialView ?: "")
            getString("key_password_pattern", "").set(settings.passwordPattern)
            getBoolean("launchpad_active", false).set(settings.launchpadActive?.toBoolean() == true)
            getBoolean("mobile_crash_report_active", true).set(settings.mobileCrashReportActive?.toBoolean() != false)
        }
    }

    private suspend fun storeProfileFields() {
        val sections = FetchProfileFields(this).invoke().body() ?: return
        val type = Types.newParameterizedType(List::class.java, SectionResponse::class.java)
        sharedPrefsStorage.setProfileFields(moshi.adapter<List<SectionResponse>>(type).toJson(sections))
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
}
