/*
 * Passes the repository's news count for this app to refresh.
 */
package app.blog

import com.quaranix.messenger.android.feature.home.news.NewsViewModel

internal suspend fun NewsViewModel.loadNewsCount() {
    refresh(newsRepository.getCount(appId, isLoading))
}
