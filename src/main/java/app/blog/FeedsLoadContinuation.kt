package app.blog

import app.data.ArticleLoading
import com.quaranix.messenger.android.feature.home.news.FeedsViewModel
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn

internal suspend fun FeedsViewModel.feedsLoad(mList: MutableList<AppResponse>) {
    // The community's apps become the view model's tabs; loading runs on the IO dispatcher while
    // filtering and collection stay on the caller's context.
    appsRepository.getSenderAppsFlow(senderId)
        .flowOn(Dispatchers.IO)
        .filter { it !is ArticleLoading }
        .collect { postTabs(it, mList) }
}
