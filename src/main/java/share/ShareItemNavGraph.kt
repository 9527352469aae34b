/*
 * Registers the share message and target selection destinations. The share action launches a share
 * in the view model's scope and writes each result it emits into searchResultStateFlow.
 * ShareItemContent watches that flow to show a toast and finish. Callbacks are wrapped in
 * remember, keyed on the activity or nav controller, so they keep one instance across
 * recompositions.
 */
package share

import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun NavGraphBuilder.ShareItemNavGraph(activity: ShareItemActivity, navHostController: NavHostController) {

    composable(route = "share_message") {
        ShareMessageScreen(
            viewModel = activity.viewModel.value,
            onBackClick = remember(activity) { { activity.finish() } },
            shareAction = remember(activity) {
                {
                    val viewModel = activity.viewModel.value
                    // The guard reads selectedTargets, while the ids sent are taken from
                    // targetItems marked as selected.
                    if (viewModel.selectedTargets.isNotEmpty()) {
                        // viewModelScope keeps the share running through configuration changes
                        // until the view model is cleared.
                        viewModel.viewModelScope.launch {
                            val targetIds = viewModel.targetItems.filter { it.isSelected }.map { it.recipient.id }
                            viewModel.shareRepository
                                .shareItem(
                                    targetIds,
                                    viewModel.sharedItemId,
                                    viewModel.sharedItemType,
                                    viewModel.userProvider.currentUserId(),
                                    viewModel.messageText.value,
                                )
                                .collectLatest { viewModel.searchResultStateFlow.value = it }
                        }
                    }
                }
            },
            targetAction = remember(activity, navHostController) {
                {
                    // This must match the route registered below.
                    navHostController.navigate("share_message_target")
                }
            },
        )
    }

    composable(route = "share_message_target") {
        // Going back from this screen navigates up to the share message screen.
        SelectShareTargetScreen(
            activity.viewModel.value,
            remember(activity) { { activity.navigationHelper } },
            remember(navHostController) {
                { navHostController.navigateUp() }
            },
        )
    }

}
