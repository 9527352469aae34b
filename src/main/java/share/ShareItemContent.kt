package share

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.p1_2
import androidx.navigation.compose.NavHost
import com.bumptech.glide.e_2
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity
import kotlin.jvm.internal.u_2
import lg.ResourceError
import lg.ResourceLoading
import lg.ResourceSuccess

@Composable
internal fun ShareItemActivity.ShareItemContent() {
    MessengerTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = e_2.l(R.color.white),
        ) {
            val navHostController = p1_2.h0()

            val searchResultState = viewModel.value.searchResultStateFlow.collectAsState()
            // Success and error both close the activity, but only when a non-empty message exists;
            // an empty or null message keeps the screen open.
            when (searchResultState.value) {
                is ResourceSuccess -> {
                    val message = searchResultState.value.data
                    if (!message.isNullOrEmpty()) {
                        // The message is handed to u_2.J before finishing.
                        u_2.J(this, message)
                        finish()
                    }
                }
                is ResourceError -> {
                    val message = searchResultState.value.message
                    if (!message.isNullOrEmpty()) {
                        u_2.J(this, message)
                        finish()
                    }
                }
                // nothing to show while the share is still running
                is ResourceLoading -> Unit
            }

            // The host is built after the result check, so it still composes in the same pass that
            // calls finish.
            NavHost(
                navController = navHostController,
                startDestination = "share_message"
            ) {
                ShareItemNavGraph(this@ShareItemContent, navHostController)
            }
        }
    }
}
