/*
 * Fetches the page on the background context as an access check, then either opens it or shows a
 * no-permission toast; exceptions go to the error reporter.
 */
package app.base2

import com.quaranix.beats.engage.android.R
import app.views.bind.showToast
import kotlinx.coroutines.withContext

class CheckAccessJob(
    private val viewModel: DeepLinkViewModel,
    private val id: String,
) {
    suspend fun run() {
        try {
            val result = withContext(viewModel.backgroundContext) {
                viewModel.pageRepository.api.getPage(id, "*")
            }
            // An unsuccessful response is treated as lacking access, not as an error.
            if (result.isSuccessful()) {
                viewModel.appNavigator.openEvtaRia(id)
            } else {
                viewModel.context.showToast(R.string.shared_no_permission_subtitle)
            }
        } catch (e: Exception) {
            viewModel.errorReporter.handle(e)
        }
    }
}
