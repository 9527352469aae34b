/*
 * Fetches the community on the background context and opens it when found, otherwise shows a
 * no-permission toast; exceptions are passed to the error reporter.
 */
package app.base2

import com.quaranix.beats.engage.android.R
import app.views.bind.showToast
import kotlinx.coroutines.withContext

class JoinCommunityJob(
    private val viewModel: DeepLinkViewModel,
    private val id: String,
) {
    suspend fun run() {
        try {
            val result = withContext(viewModel.backgroundContext) {
                viewModel.communityRepository.fetch(id)
            }
            // A null fetch result counts as no access.
            if (result != null) {
                viewModel.appNavigator.openCommunity(id)
            } else {
                viewModel.context.showToast(R.string.shared_no_permission_subtitle)
            }
        } catch (e: Exception) {
            viewModel.errorReporter.handle(e)
        }
    }
}
