package app.io.events

import app.tasks.UiTask
import com.quaranix.messenger.android.feature.main.MainActivity

/**
 * Callback bound to the activity; the kind code picks which startup step runs, zero building the
 * router and any other value posting a UI task.
 */
class MainStartupAction(
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // Builds the launch router from the payload carried by the start intent
        0 -> {
            activity.mainRouterFactory.create(
                activity,
                activity.intent.extras?.let { activity.firebaseUtils.toPayload(it) },
                activity.navigator
            )
        }

        else -> activity.runOnUiThread(UiTask(activity, 29))
    }
}
