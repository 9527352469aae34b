/*
 * Picks the screen to open when the app starts, from the session timeout state, the stored login
 * and lock preferences and an optional push payload. The constructor registers the router as an
 * observer of the activity's lifecycle, so subscriptions started while routing are cleared when
 * that activity is destroyed. route() tests its branches in order and only the first match runs. A
 * logged-in user with a recognised payload is taken straight to the channel, news article or
 * calendar event it names. Otherwise the user lands on home, onboarding or the initial password
 * screen.
 */
package app.io.events

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.base2.AppNavigator
import app.chat.model.NewsEntity
import app.error.ErrorHandler
import app.persistence.dao.ChannelDao
import app.prefs.SharedPrefsStorage
import app.repository.ChannelsDataSource
import app.settings.ui.SessionTimeoutManager
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.news.BlogArticlesActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.io.model.receive.PushEventType as EventType
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

class MainLaunchRouter(
    activity: AppCompatActivity,
    private val navigator: AppNavigator,
    private val channelsRepository: ChannelsDataSource,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val payload: FirebasePayload?,
    private val errorHandler: ErrorHandler,
    private val channelDao: ChannelDao,
    private val appLockTimeOutDelegate: SessionTimeoutManager,
) : DefaultLifecycleObserver {

    /**
     * Holds the two channel subscriptions made for a channel_update payload until onDestroy clears
     * them.
     */
    private val disposables = CompositeDisposable()

    init {
        // Registering here ties cleanup to the activity, so no separate call is needed before
        // route().
        activity.lifecycle.addObserver(this)
    }

    fun route() {
        // A null value counts as not recently logged in, just like false.
        val isRecentlyLoggedIn = appLockTimeOutDelegate.sessionActive.value == true

        when {

            // Shows the unlock screen unless the session was marked active. That happens when the
            // timeout manager reports an active session, or when there is none but biometric
            // unlock is both enabled and forced.
            !isRecentlyLoggedIn && (
                    appLockTimeOutDelegate.isSessionActive() || (
                            !appLockTimeOutDelegate.isSessionActive()
                                    && sharedPrefsStorage.isBiometricUnlockEnabled()
                                    && sharedPrefsStorage.isForcedBiometricUnlock()
                            )
                    ) -> {
                // The payload is passed along, so the push target can still be opened after
                // unlocking.
                navigator.openUnlockScreen(true, payload)
            }

            // An enforced password change sends the user back to onboarding, but only for non-SSO
            // logins or when Keycloak is enabled.
            sharedPrefsStorage.isLoggedIn()
                    && (!sharedPrefsStorage.isSsoLogin() || sharedPrefsStorage.isKeycloakEnabled())
                    && sharedPrefsStorage.isPasswordChangeEnforced() -> {
                val onBoardingActivity = Intent(navigator.activity, OnBoardingActivity::class.java)
                // Clearing the task means the user can't go back past onboarding to an earlier
                // screen.
                onBoardingActivity.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                navigator.startIntent(onBoardingActivity)
            }

            // Opens the target of a push payload; falls back to the home screen when nothing was handled
            sharedPrefsStorage.isLoggedIn() -> {
                // The result is false when there is no payload, no event type, or no usable id. In
                // those cases home opens.
                val didHandle = payload?.eventType?.let { eventType ->
                    when (eventType) {
                        EventType.channel_update -> {
                            val params = payload.target?.params
                            var map: Map<String, String> = params ?: mapOf()
                            val id: String? = map["id"]
                            if (payload.target != null && params != null && id != null) {
                                // Refreshes the channel from the network. The success result is
                                // ignored here, because opening the chat is driven by the database
                                // stream below.
                                channelsRepository.getApiNetObservable(id)
                                    .subscribeBy(onSuccess = {

                                    }, onError = ErrorHandlerReference(errorHandler, 0)).addTo(disposables)

                                // The chat opens from the database stream, once the channel row
                                // exists; later emissions (the chat's own sync) don't open it again.
                                channelDao.observeChannel(id)
                                    .filter { it.isNotEmpty() }.map { it.first() }.take(1)
                                    .toFlowable(BackpressureStrategy.LATEST).subscribeBy(
                                        onNext = { channel ->
                                            navigator.openChannel(channel, true)
                                        }, onError = ErrorHandlerReference(errorHandler, 1)
                                    ).addTo(disposables)
                                // Counts as handled right away, without waiting for the channel to
                                // arrive, so home is not opened as well.
                                true
                            } else false
                        }

                        EventType.news_update, EventType.news_like -> {
                            // The target's params win. Without a target, the first affected
                            // object's params are used. For example, a null target with
                            // affectedObjects [{id: "7"}] gives id "7".
                            val map: Map<String, String> =
                                if (payload.target != null) payload.target.params
                                else if (payload.affectedObjects != null) payload.affectedObjects.firstOrNull()?.params ?: emptyMap()
                                else emptyMap()

                            val id: String? = map["id"]
                            // Without an id nothing is opened, and the null falls through to
                            // false.
                            id?.let {
                                val newsItem = NewsEntity(
                                    id = it,
                                    appId = map["appId"],
                                    senderId = map["senderId"],
                                )
                                val intent = Intent(
                                    navigator.activity, BlogArticlesActivity::class.java
                                )
                                // The article opens at its top level, with no comment thread
                                // selected, and is marked as coming from a notification.
                                intent.putExtra("openSubComment", false)
                                intent.putExtra("mainCommentId", null as String?)
                                intent.putExtra("newsItem", newsItem)
                                intent.putExtra(
                                    "fromNotification", true
                                )
                                navigator.startIntent(intent)
                                true
                            } ?: false
                        }

                        EventType.calendar_event_update, EventType.calendar_event_invite -> {
                            val params = emptyMap<String, String>()
                            var map: Map<String, String> = params
                            // The id is read only from the target's params. Affected objects are
                            // not consulted for calendar events.
                            val id: String? =
                                if (payload.target != null) {
                                    map = payload.target.params
                                    map["id"]
                                } else null

                            id?.let { eventId ->
                                navigator.openEventDetails(eventId)
                            }
                            true
                        }

                        else -> {
                            false
                        }
                    }
                } ?: false
                // Opening home here keeps a logged-in launch from ending with no screen shown.
                if (!didHandle) {
                    navigator.startIntent(Intent(navigator.activity, HomeActivity::class.java))
                }
            }

            (sharedPrefsStorage.isLoggedIn() && !sharedPrefsStorage.isKeycloakEnabled())
                    || appLockTimeOutDelegate.isSessionActive()
                    || !sharedPrefsStorage.isAppLockEnabled()
                    || appLockTimeOutDelegate.sessionActive.value == true -> {
                // Reached only when not logged in. Onboarding opens if the session is active, app
                // lock is disabled, or sessionActive is true.
                navigator.startIntent(
                    Intent(
                        navigator.activity, OnBoardingActivity::class.java
                    )
                )
            }

            else -> {
                // The true flag is passed on to the navigator, whose handling of it is not shown
                // here.
                navigator.openSetInitialPassword(true)
            }
        }
    }

    /**
     * clear() disposes current subscriptions but leaves the container usable.
     */
    override fun onDestroy(owner: LifecycleOwner) = disposables.clear()
}
