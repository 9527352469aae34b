package com.quaranix.messenger.android.feature.comments

import androidx.fragment.app.Fragment
import app.di.AppComponent
import app.settings.ui.SessionTimeoutManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Tells the app lock that the user leaves the app for another app's screen (camera, gallery)
 * and comes back: the time spent there counts as interaction, so the lock does not close the
 * session meanwhile.
 */
class ExternalActivityHandler(private val sessionTimeoutManager: SessionTimeoutManager) {

    /** Another app's screen is being opened for a result. */
    fun onLeaveApp() = sessionTimeoutManager.onActivityResult()

    /** The other app's screen returned its result. */
    fun onReturnToApp() = sessionTimeoutManager.onActivityResult()
}

/** The app lock's [ExternalActivityHandler], from the application's component. */
fun Fragment.externalActivityHandler(): ExternalActivityHandler {
    val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    return ExternalActivityHandler(component.sessionTimeoutManager.get() as SessionTimeoutManager)
}
