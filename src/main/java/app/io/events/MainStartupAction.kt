package app.io.events

import com.quaranix.messenger.android.feature.main.MainActivity

/**
 * Callback bound to the activity; the kind code picks which startup step runs, zero building the
 * router and any other value routing on the UI thread once the translations are loaded.
 */
class MainStartupAction(
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // Builds the launch router from the payload carried by the start intent
        0 -> {
            activity.payloadHandlerFactory.create(
                activity,
                activity.intent.extras?.let { activity.firebaseUtils.parsePayload(it) },
                activity.navigator
            )
        }

        else -> activity.runOnUiThread { (MainStartupAction(activity, 0).invoke() as MainLaunchRouter).route() }
    }
}
