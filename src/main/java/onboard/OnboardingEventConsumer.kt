/*
 * Holds three handlers in one class, picked by the index given at construction; each casts its two
 * stored arguments to the types it needs. Index 0 handles a finished login: it saves the username,
 * clears the SSO flag, copies the session fields to the session store and passes the next step to
 * agreeTouEvents or homeEvents. Index 1 reacts to a socket lifecycle frame, and any other index
 * calls the socket with the second argument.
 */
package onboard

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import kotlinx.coroutines.launch
import app.sync.FeatureRepository
import app.sync.WebSocketTask

// Consumers of the onboarding login result and of STOMP socket events, chosen by index.
class OnboardingEventConsumer(private val index: Int, private val first: Any?, private val second: Any?) : dp.b_2<Any?> {
    override fun a(o: Any?) {
        val obj = first
        val obj2 = second
        when (index) {
            0 -> {
                val model = obj as OnboardingViewModel
                val email = obj2 as CharSequence
                val prefs = model.prefs
                prefs.username = email.toString()
                // A plain login clears the SSO flag, which an earlier SSO login may have left set.
                model.prefs.ssoLogin = false
                model.viewModelScope.launch {
                    // These values are read from prefs inside the coroutine when it runs, not at
                    // the moment launch is called.
                    val serverUrl = model.prefs.serverUrl
                    val csrfToken = model.prefs.csrfToken
                    val userId = model.prefs.userId
                    val cookies = model.prefs.cookies
                    val loginName = model.prefs.loginName
                    val isApiContext = model.prefs.isApiContext
                    model.sessionDataStore.saveSession(serverUrl, csrfToken, userId, cookies, loginName, isApiContext)
                }
                model.isLoading.j(false)
                val isPasswordChangeEnforced = prefs.isPasswordChangeEnforced
                val enforcePasswordChangeEvents = model.agreeTouEvents
                // An enforced change skips the cleanup and logged-in calls below;
                // OnboardingStepHandler index 1 makes the same calls and also clears
                // enforcePasswordChange.
                if (isPasswordChangeEnforced) {
                    enforcePasswordChangeEvents.j(OnboardingStep.ENFORCE_PASSWORD_CHANGE)
                } else {
                    model.sessionCleaner.reset()
                    model.dataCleaner.clear()
                    model.loginRepository.onLoggedIn()
                    FeatureRepository.refresh(model.featureRepository)
                    // Example: a completed login with terms not yet accepted goes to AGREE_TOU; an
                    // incomplete login, or accepted terms, goes to HOME.
                    if (prefs.isLoginComplete && !prefs.isTouAccepted) {
                        enforcePasswordChangeEvents.j(OnboardingStep.AGREE_TOU)
                    } else {
                        model.homeEvents.j(OnboardingDestination.HOME)
                    }
                }
            }
            1 -> {
                val socket = obj as rx.d_2
                @Suppress("UNCHECKED_CAST")
                val headers = obj2 as List<sx.c_2>?
                val frame = o as sx.b_2
                // Lifecycle event ordinal: 0 opened, 1 closed, 2 error
                when (frame.a.ordinal) {
                    0 -> {
                        // The client offers STOMP 1.1 and 1.2. Example: if socket.k.c is 10000,
                        // the heart-beat header is "10000,0", and the second value is always 0.
                        val h = mutableListOf(sx.c_2("accept-version", "1.1,1.2"), sx.c_2("heart-beat", "${socket.k.c},0"))
                        // Headers supplied by the caller go after the two defaults; a null list
                        // adds none.
                        if (headers != null) h.addAll(headers)
                        val connectFrame = sx.d_2("CONNECT", null, h).a()
                        val sendResult = socket.a.c(connectFrame)
                        val task = WebSocketTask(3, socket, frame)
                        sendResult.b(hp.f_2(task))
                    }
                    1 -> {
                        Log.d("d", "Socket closed")
                        socket.a()
                    }
                    2 -> {
                        Log.d("d", "Socket closed with error")
                        socket.i.onNext(frame)
                    }
                    else -> {}
                }
            }
            else -> {
                // Every index other than 0 and 1 lands here, not only index 2.
                val socket = obj as rx.d_2
                val destination = obj2 as rx.e_2
                val completable = socket.f(destination)
                completable.b(hp.h_2())
            }
        }
    }
}
