package evtaria

import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the page with pageId through the view model's repository. Any Exception is posted to
 * lastLoadingError instead of being thrown.
 */
class PageLoadCoroutine(
  val viewModel: EvtaRiaDetailViewModel,
  val pageId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.page.loadPage(pageId)
        } catch (e: Exception) {
            viewModel.lastLoadingError.postValue(e)
        }
    }
}
