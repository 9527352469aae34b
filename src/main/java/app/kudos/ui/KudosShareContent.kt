package app.kudos.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.timeline.TimelineCreateType
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import theme.AppTheme

/**
 * The content of the kudos or poll composer, in three nested levels picked by [kind]: 2 (or any
 * other value) the app's theme, 1 the white surface inside it, 0 the navigation host inside that,
 * whose start route "share_message" is the form. Written in Kotlin in place of the lowered
 * KudosShareContent.java, which calls Compose internals under names Java can't call.
 */
class KudosShareContent(private val activity: CreatePollOrKudosActivity, private val kind: Int) {

    /** Draws this level into [composer], as the activity's setContent asks. */
    fun render(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { Content() }
        composableLambdaInstance(-898491834 + kind, true, content).invoke(composer, changed)
    }

    @Composable
    private fun Content() {
        when (kind) {
            0 -> {
                val navController = rememberNavController()
                // the activity's own view model (the one its `by viewModels()` gives), not the
                // back stack entry's
                val viewModel = ViewModelProvider(activity)[CreatePollOrKudosViewModel::class.java]
                NavHost(navController = navController, startDestination = "share_message") {
                    composable("share_message") {
                        CreatePollOrKudosForm(
                            viewModel = viewModel,
                            isKudos = activity.timelineCreateType != TimelineCreateType.POLL,
                            onClose = { activity.finish() },
                            onSent = {
                                activity.setResult(android.app.Activity.RESULT_OK)
                                activity.finish()
                            },
                        )
                    }
                }
            }
            1 -> Surface(modifier = Modifier.fillMaxSize(), color = colorResource(R.color.white)) {
                KudosShareContent(activity, 0).Content()
            }
            else -> AppTheme {
                KudosShareContent(activity, 1).Content()
            }
        }
    }
}
