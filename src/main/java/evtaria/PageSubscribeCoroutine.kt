package evtaria

import app.persistence.dao.resetNewsToPageId
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.CoroutineScope

/**
 * Follows or unfollows the page held in pageItem and then resets the news DAO. Any Exception is
 * posted to lastLoadingError.
 */
class PageSubscribeCoroutine(val viewModel: EvtaRiaDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val repository = viewModel.page
            // When no page is loaded, the coroutine returns before the reset.
            val page = viewModel.pageItem.value?.dataOrNull() ?: return
            when {
                // autoSubscribe is checked first, so an auto-subscribed page is never unfollowed.
                page.autoSubscribe -> false
                page.subscribed -> repository.unfollow(page)
                else -> repository.follow(page)
            }
            // The reset runs after every branch, including the auto-subscribed one.
            viewModel.newsRepository.subscribableNewsDao.resetNewsToPageId()
        } catch (e: Exception) {
            viewModel.lastLoadingError.postValue(e)
        }
    }
}
