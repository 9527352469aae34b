/*
 * Drives the onboarding flow: the start page chosen at construction, domain entry, password and
 * SSO sign-in, and an enforced password change, with each step reporting to the screens through
 * LiveData events. Every step reads and writes the same SharedPrefsStorage (domain, session,
 * client id, user name, API context), so later steps see what earlier ones stored. Work runs on
 * two coroutine scopes: the class's own scope (dbDispatcher plus a SupervisorJob) for database
 * clears and provider loading, and viewModelScope for the rest. Password sign-in is an Rx chain
 * that goes on to syncs and page routing only after every earlier step succeeds. Failures from
 * sign-in and provider loading pass through checkBlockedError, which turns known exceptions into
 * domain errors, an app-update error or a blocked-user message.
 */
package com.quaranix.messenger.android.feature.onboard

import android.content.res.Resources
import android.os.Build
import android.webkit.WebStorage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.network.exceptions.BackendVersionNotSupportedException
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException
import com.quaranix.messenger.android.io.network.exceptions.NotFoundException
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException
import com.quaranix.messenger.android.io.network.exceptions.UserBlockedException
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.datastore.SessionDataStore
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.error.ErrorHandler
import app.repository.BackendVersionChecker
import app.repository.SocketHelper
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import app.push.savePushToken
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import app.analytics.SingleEventLiveData
import app.sync.ApiContainer
import app.sync.ChannelSyncManager as ContactsMessagesSyncer
import app.sync.FeatureRepository
import app.error.ErrorType
import onboarding.OnboardingPage
import onboarding.LoginEvent
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.rx3.await
import onboard.OnboardingLoginHandler
import onboard.submitDomain
import onboard.apiLoginCheck
import onboard.loadAuthProviders
import app.repository.SocialReactionsRepository
import app.data.TranslationsRepository
import app.prefs.SharedPrefsStorage

/**
 * The class is its own CoroutineScope, so a bare launch here runs on dbDispatcher under job, apart
 * from viewModelScope.
 */
class OnboardingViewModel(
    val sharedPrefsStorage: SharedPrefsStorage,
    val interactor: BackendVersionChecker,
    private val contactsInteractor: SocketHelper,
    private val apiInterface: CoyoApiInterface,
    private val schedulerMainThread: Scheduler,
    val webStorage: WebStorage,
    private val settingsManager: ApiContainer,
    private val errorHandler: ErrorHandler,
    private val coyoMemoryDatabase: CoyoMemoryDatabase,
    private val coyoDatabase: CoyoDatabase,
    private val dbDispatcher: CoroutineContext,
    private val modelSyncer: ContactsMessagesSyncer,
    val permissionManager: FeatureRepository,
    private val featureManager: FeatureFlags,
    translationsRepository: TranslationsRepository,
    private val socialReactionsRepository: SocialReactionsRepository,
    val sharedDataStore: SessionDataStore,
) : BaseViewModel(translationsRepository), CoroutineScope {
    /**
     * A SupervisorJob keeps one failing child, such as provider loading, from cancelling its
     * siblings, such as the database clears; onCleared replaces it.
     */
    private var job: CompletableJob = SupervisorJob()

    /**
     * Holds the login chain's subscription so that onCleared can dispose of a sign-in still in
     * flight.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set to true when sign-in, domain submission or password change starts; the error and finally
     * paths set it back to false.
     */
    val isLoading = SingleEventLiveData<Boolean>()
    val pageLiveData = SingleEventLiveData<OnboardingPage>()
    val domainErrorLiveData = SingleEventLiveData<Int>()
    val providerLiveData = SingleEventLiveData<AuthProvider>()
    /**
     * Starts at NONE, so an observer sees a defined value before any failure has been posted.
     */
    val errorLiveData = SingleEventLiveData<ErrorType>().apply { setValue(ErrorType.NONE) }
    val providersLiveData = MutableLiveData<List<AuthProvider>>().apply { value = emptyList() }
    /** What the sign-in page asks the screen to open (privacy policy, password reset, ...). */
    val linkEvent = SingleEventLiveData<LoginEvent>()
    /**
     * The single source is swapped by showBlockedMessage, so observers keep one subscription while
     * the message text changes.
     */
    val blockedMessageLiveData = MediatorLiveData<String>()
    /**
     * Remembers the current source so it can be removed before the next one is added.
     */
    private var blockedMessageSource: LiveData<String>? = null

    /** Asks for the domain to be typed again (the domain step clears its field). */
    val domainInputEvent = SingleEventLiveData<Unit>()

    /**
     * The getter reads job on every access, so launches after onCleared attach to the fresh job
     * rather than the cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job

    init {
        // True when logged in and either not an SSO login or Keycloak is enabled; for example, a
        // logged-in SSO user without Keycloak gets false.
        fun canEnterSession() =
            sharedPrefsStorage.isLoggedIn() && (!sharedPrefsStorage.isSsoLogin() || sharedPrefsStorage.isKeycloakEnabled())

        fun enforcePasswordChange() =
            sharedPrefsStorage.isPasswordChangeEnforced()

        // The change-password page opens only when both checks hold; in every other case,
        // including an enforced change without an enterable session, the start page opens.
        if (canEnterSession() && enforcePasswordChange()) {
            pageLiveData.postValue(OnboardingPage.SHOW_CHANGE_PASSWORD)
        } else {
            pageLiveData.postValue(OnboardingPage.SHOW_START)
        }
    }

    /**
     * Each text is a LiveData of the translated string for its resource id, built by the base
     * class's liveText.
     */
    val letsGoButtonText: LiveData<String> = liveText(R.string.onboarding_lets_go_button)
    val privacyPolicyText: LiveData<String> = liveText(R.string.shared_privacy_policy)
    val onboardingHeadline: LiveData<String> = liveText(R.string.onboarding_headline)
    val loginHeadline: LiveData<String> = liveText(R.string.auth_login_headline)
    val orSeparatorText: LiveData<String> = liveText(R.string.auth_or_separator)
    val userAccountHint: LiveData<String> = liveText(R.string.auth_login_user_account_hint)
    val forgotPasswordButtonText: LiveData<String> = liveText(R.string.auth_forgot_password_button)
    val passwordHint: LiveData<String> = liveText(R.string.auth_login_password_hint)
    val signInButtonText: LiveData<String> = liveText(R.string.auth_sign_in_button)
    val yourDomainHint: LiveData<String> = liveText(R.string.auth_your_domain_hint)
    val domainHeadline: LiveData<String> = liveText(R.string.auth_domain_headline)
    val continueText: LiveData<String> = liveText(R.string.shared_continue)
    val domainHint: LiveData<String> = liveText(R.string.auth_domain_hint)
    val changePasswordHeadline: LiveData<String> = liveText(R.string.auth_change_password_headline)
    val oldPasswordTitle: LiveData<String> = liveText(R.string.auth_change_password_old_password_title)
    val newPasswordTitle: LiveData<String> = liveText(R.string.auth_change_password_new_password_title)
    val confirmPasswordTitle: LiveData<String> = liveText(R.string.auth_change_password_confirm_password_title)
    val changePasswordButtonText: LiveData<String> = liveText(R.string.auth_change_password_button)
    val hostNotReachableError: LiveData<String> = liveText(R.string.auth_login_host_not_reachable_error)
    val hostNotFoundError: LiveData<String> = liveText(R.string.auth_login_host_not_found_error)

    /**
     * Disposing cancels a running login chain, and cancelling job stops database clears and
     * provider loading; a new SupervisorJob then keeps the scope usable.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        job.cancel()
        job = SupervisorJob()
    }

    fun loadTranslations(resources: Resources, customTranslationUpdatesCallBack: () -> Unit) {
        translationsRepository.loadCustomTranslations(resources, customTranslationUpdatesCallBack)
    }

    /**
     * Runs [action] once the tenant's custom texts are loaded, so the page it opens shows them.
     */
    fun runWhenReady(resources: Resources, action: () -> Unit) {
        // The action becomes the translation loader's completion callback, which is why it runs
        // only after loading.
        loadTranslations(resources, action)
    }

    fun goToWebLogin(authProvider: AuthProvider) {
        // The stored flag defaults to false, so the "web" context is used unless SSO callbacks
        // were marked as supported.
        val useApiEndpoint: Boolean =
            sharedPrefsStorage.settings.getBoolean("key_sso_callback_supported", false).get()
        val apiContext = if (useApiEndpoint) "api" else "web"
        sharedPrefsStorage.apiContext = apiContext
        // Clears WebView storage so the SSO page starts without web data left over from an earlier
        // session.
        viewModelScope.launch {
            webStorage.deleteAllData()
        }
        // The provider is posted before the page change that opens the SSO screen.
        providerLiveData.postValue(authProvider)
        pageLiveData.postValue(OnboardingPage.SSO_LOGIN)
    }

    /**
     * Returns true when an error was handled here by posting to a LiveData, so callers show their
     * own fallback only on false. The first matching branch wins, so a subclass must come before
     * any branch for its supertype.
     */
    fun checkBlockedError(throwable: Throwable) =
        when (throwable) {
            is BackendVersionNotSupportedException -> {
                domainErrorLiveData.postValue(R.string.auth_domain_server_version_not_supported)
                true
            }
            is NotFoundException -> {
                domainErrorLiveData.postValue(R.string.shared_unknown_host_exception)
                true
            }
            is AppUpdateForcedException -> {
                errorLiveData.postValue(ErrorType.APP_UPDATE)
                true
            }
            is IOException -> {
                domainErrorLiveData.postValue(R.string.shared_unknown_host_exception)
                true
            }
            is UnauthorizedException -> {
                domainErrorLiveData.postValue(R.string.auth_login_unauthorized_error)
                true
            }
            is BadRequestException -> {
                // Counted as handled, but nothing is posted here, so callers show no fallback
                // message for it.
                true
            }
            is UserBlockedException -> {
                val errorResponse = throwable.errorResponse
                // The message's live text becomes the one source of blockedMessageLiveData, so the
                // sign-in form, which observes it once, sees each new message.
                showBlockedMessage(if (errorResponse != null) {
                    // The largest non-zero unit wins: blockedHours 2 gives the hours text for 2,
                    // while hours 0 and minutes 5 gives the minutes text. If every unit is zero,
                    // or there is no response, the generic blocked text is shown.
                    when {
                        // The Int form picks the plural quantity; the original value is the format
                        // argument.
                        errorResponse.blockedHours > 0 -> liveTextPlural(R.plurals.auth_login_user_blocked_hours_error, errorResponse.blockedHours.toInt(),
                                errorResponse.blockedHours)
                        errorResponse.blockedMinutes > 0 ->
                            liveTextPlural(R.plurals.auth_login_user_blocked_minutes_error, errorResponse.blockedMinutes.toInt(),
                                errorResponse.blockedMinutes)
                        errorResponse.blockedSeconds > 0 ->
                            liveTextPlural(R.plurals.auth_login_user_blocked_seconds_error, errorResponse.blockedSeconds.toInt(),
                                errorResponse.blockedSeconds)
                        else -> liveText(R.string.auth_login_user_blocked_error)
                    }
                } else liveText(R.string.auth_login_user_blocked_error))
                true
            }
            else -> false
        }

    fun login(username: CharSequence, password: CharSequence, callback: (error: Boolean, stringId: Int) -> Unit) {
        errorHandler.clear()
        // Clears any error shown earlier before the new attempt starts.
        callback(false, 0)

        // cancel login request if nothing set
        if (username.isBlank() || password.isBlank()) {
            callback(true, R.string.auth_login_invalid_credentials_error)
            return
        }

        isLoading.postValue(true)
        // Each attempt stores a fresh random client id before any request goes out.
        val clientId = UUID.randomUUID().toString()
        sharedPrefsStorage.clientId = clientId

        // backend check, login, second backend check and contacts load run one after another
        val disposable = Single.concatArray<Any>(
            rxSingle { interactor.checkBackendVersion() },
            interactor.webLogin(username.toString(), password.toString()),
            rxSingle { interactor.checkBackendVersion() },
            contactsInteractor.syncContacts()
        )
            .toList()
            // this installation's push token is fetched and stored, then the device registered with it
            .flatMap { FirebaseMessaging.getInstance().savePushToken(sharedPrefsStorage).andThen(Single.defer { registerDevice() }) }
            // the user's permissions are stored before the sync, which syncs the chats only where they allow messaging
            .flatMap { rxSingle { permissionManager.launchPermissionSync().join() } }
            .flatMap { modelSyncer.syncModels() }
            .observeOn(schedulerMainThread)
            .doOnSuccess {
                sharedPrefsStorage.username = username.toString()
            }
            // Signed in: the session store learns the login's context (apiLoginCheck), the tenant's
            // settings and features and the user's permissions are loaded (the home tabs follow
            // them), then an enforced password change comes first, then the terms (which go
            // straight on to the app when none are pending).
            .subscribe({
                viewModelScope.launch {
                    apiLoginCheck()
                    socialReactionsRepository.application()
                    // joinAll waits for the settings, feature and Keycloak syncs, which run side
                    // by side; time tracking is scheduled only when the feature callback gets
                    // true.
                    joinAll(settingsManager.refreshSettings(), permissionManager.launchFeatureSync { com.quaranix.messenger.android.CoyoApplication.instance.scheduleTimeTracking(it == true) }, permissionManager.launchKeycloakSync())
                    // The enforcement flag is read only after the syncs, so the freshly loaded
                    // value decides the page.
                    pageLiveData.postValue(if (sharedPrefsStorage.isPasswordChangeEnforced()) OnboardingPage.SHOW_CHANGE_PASSWORD else OnboardingPage.ACCEPT_TERMS)
                }
            }, { error ->
                isLoading.postValue(false)
                // The generic invalid-credentials message appears only for errors that
                // checkBlockedError did not handle.
                if (!checkBlockedError(error)) {
                    callback(true, R.string.auth_login_invalid_credentials_error)
                }
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Completes with Unit and sends no request when the push token or the user id is blank.
     * Because of Single.defer in login, this runs only after savePushToken has stored the token.
     */
    fun registerDevice(): Single<Unit> = with(sharedPrefsStorage) {
        val userId = getUserId()
        val firebaseToken = getFirebaseToken()

        if (firebaseToken.isBlank() || userId.isBlank()) {
            Single.just(Unit)
        } else {
            // Brand and model joined by a space, for example "google Pixel 7".
            val deviceName = "${Build.BRAND} ${Build.MODEL}"
            val registerDevice = RegisterDeviceRequest(deviceName, firebaseToken)

            // map {} discards the response body, so callers get Unit.
            apiInterface.registerDevice(userId, registerDevice).map { }
        }
    }

    fun submitDomain(domain: String, cacheDir: File, errorCallback: (dialog: Boolean) -> Unit) {
        // Reports no error first, so an earlier error dialog state is reset.
        errorCallback(false)

        // cancel domain check if nothing set
        if (domain.isBlank()) {
            errorCallback(true)
            return
        }

        val normalizedDomain = normalizeDomain(domain).lowercase(Locale.US)
        isLoading.postValue(true)
        // Only a change of server wipes both databases and the session; resubmitting the same
        // normalized domain keeps them.
        if (normalizedDomain != sharedPrefsStorage.getDomain()) {
            launch {
                coyoDatabase.clearAllTables()
                coyoMemoryDatabase.clearAllTables()
            }
            sharedPrefsStorage.clearSession()
        }

        // The domain is stored before the launches below begin.
        sharedPrefsStorage.setDomain(normalizedDomain)

        // Runs on viewModelScope, in no set order relative to the provider loading below.
        viewModelScope.launch { submitDomain(normalizedDomain) }

        // Runs on this class's scope; any failure goes through checkBlockedError first, and
        // finally clears the loading flag on every outcome, cancellation included.
        launch {
            try {
                loadAuthProviders(cacheDir, errorCallback)
            } catch (e: Exception) {
                if (!checkBlockedError(e)) {
                    errorCallback(true)
                }
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    /** Wipes both databases (before the sign-in on a server, [loadAuthProviders]). */
    fun launchClear() = launch { coyoDatabase.clearAllTables(); coyoMemoryDatabase.clearAllTables() }

    /** Makes [source] the message of blockedMessageLiveData (in place of the previous one). */
    private fun showBlockedMessage(source: LiveData<String>) {
        // MediatorLiveData sources must be added and removed on the main thread, hence
        // Dispatchers.Main.
        viewModelScope.launch(Dispatchers.Main) {
            // Removing the previous source stops updates to an older message's text from
            // overwriting the new one.
            blockedMessageSource?.let { blockedMessageLiveData.removeSource(it) }
            blockedMessageSource = source
            blockedMessageLiveData.addSource(source) { blockedMessageLiveData.value = it }
        }
    }

    /**
     * The password change that the server enforces after sign-in: [new] and [repeat] must match and
     * not be blank; the server then checks [current]. [callback] gets (false, 0) before the checks
     * and (true, message id) on a failure; after the change the onboarding goes on to the terms
     * (AcceptTermsActivity goes straight on when no terms are required).
     */
    fun changePassword(current: String, new: String, repeat: String, callback: (error: Boolean, stringId: Int) -> Unit) {
        // Clears a shown error before validating the new input.
        callback(false, 0)
        // A blank repeat is not tested here; with a non-blank new password it fails the mismatch
        // check below.
        if (current.isBlank() || new.isBlank()) {
            callback(true, R.string.auth_change_password_empty_error)
            return
        }
        if (new != repeat) {
            callback(true, R.string.auth_change_password_mismatch_error)
            return
        }
        isLoading.postValue(true)
        viewModelScope.launch {
            try {
                val response = apiInterface.changePassword(sharedPrefsStorage.getUserId(), ChangePasswordRequest(current, new))
                // a refusal fails here (a wrong current password with its message)
                (OnboardingLoginHandler(this@OnboardingViewModel, { error, stringId -> callback(error, stringId ?: 0) }, 0)(response) as Single<*>).await()
                // the enforced change is done: the start no longer routes here
                sharedPrefsStorage.settings.getBoolean("enforce_password_change", false).set(false)
                pageLiveData.postValue(OnboardingPage.ACCEPT_TERMS)
            } catch (e: CancellationException) {
                throw e
            } catch (e: BadRequestException) {
                // the refusal's message, if any, is shown
            } catch (e: Exception) {
                // Any other failure goes to the error handler and shows the generic failure
                // message.
                errorHandler.handle(e)
                callback(true, R.string.auth_change_password_failed_error)
            } finally {
                // Clears the loading flag after success, refusal, failure or cancellation.
                isLoading.postValue(false)
            }
        }
    }

    companion object {
        @JvmStatic
        fun normalizeDomain(domainInput: String): String {
            // Removes surrounding spaces first, so a scheme prefix is still found.
            var domain = domainInput.trim()
            // Removes at most one scheme prefix, matched case-insensitively.
            if (domain.startsWith("http://", ignoreCase = true)) {
                domain = domain.substring("http://".length)
            } else if (domain.startsWith("https://", ignoreCase = true)) {
                domain = domain.substring("https://".length)
            }
            // Keeps only the host: "chat.acme.io/x" becomes "chat.acme.io", which has a dot and so
            // is returned unchanged.
            val host = domain.trim().substringBefore('/')
            // a bare tenant name gets the default hosting domain
            return if (!host.contains(".")) host + ".tenant.example" else host
        }
    }

}
