/*
 * Draws the share activity inside the theme on a full-size white surface, reacts to the share
 * result held by the view model, and hosts the navigation graph, which starts on the share message
 * screen. A success or error result with a non-empty message is shown as a short toast, and then
 * the activity finishes. A loading result leaves the screen as it is.
 */
package share

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import androidx.navigation.compose.NavHost
import androidx.compose.ui.res.colorResource
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity
import android.widget.Toast
import app.events.MessengerTheme
import lg.ResourceError
import lg.ResourceLoading
import lg.ResourceSuccess

@Composable
internal fun ShareItemActivity.ShareItemContent() {
    MessengerTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(R.color.white),
        ) {
            val navHostController = rememberNavController()

            // This block recomposes each time the view model posts a new share result.
            val searchResultState = viewModel.value.searchResultStateFlow.collectAsState()
            when (searchResultState.value) {
                is ResourceSuccess -> {
                    val message = searchResultState.value.data
                    // A null or empty message keeps the activity open.
                    if (!message.isNullOrEmpty()) {
                        // The message is shown in a toast before finishing.
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                is ResourceError -> {
                    // Errors carry their text in message rather than in data.
                    val message = searchResultState.value.message
                    if (!message.isNullOrEmpty()) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                // nothing to show while the share is still running
                is ResourceLoading -> Unit
            }

            // The start route must match a route that ShareItemNavGraph registers.
            NavHost(
                navController = navHostController,
                startDestination = "share_message"
            ) {
                ShareItemNavGraph(this@ShareItemContent, navHostController)
            }
        }
    }
}
