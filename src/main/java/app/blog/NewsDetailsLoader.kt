/*
 * A single function object whose work is chosen by kind. Kind 0 takes a news entity and swaps the
 * combined state's page and community sources for that article's sender, then returns the article
 * load as LiveData. Kind 1 takes an ArticleResult and returns the like-count observation for its
 * article. Kind 2 posts the sender to likesState and returns the app observation. Any other kind
 * sets mediaState and returns Unit. The two source fields persist between calls, so each new
 * kind-0 article replaces the sources added by the previous one.
 */
package app.blog

import app.persistence.dao.observeLikeCount
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.chat.model.NewsEntity
import app.globalsearch.LiveDataObserver
import app.data.ArticleResult
import app.util.Action
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel

class NewsDetailsLoader(private val viewModel: BlogArticleDetailsViewModel, private val kind: Int) :
    Function1<Any?, Any?> {
    /**
     * Holds the page source added by the last kind-0 call, so that the next call can remove it
     * from the combined state.
     */
    private var pageSource: LiveData<*>? = null
    private var communitySource: LiveData<*>? = null

    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        return when (kind) {
            0 -> {
                val article = p1 as NewsEntity?
                if (article != null) {
                    val combinedState =
                        viewModel.combinedState
                    val mediatorLiveData = combinedState
                    val senderId = article.senderId
                    // A null senderId is observed as an empty id rather than being skipped.
                    val attachmentsLiveData =
                        viewModel.pageRepository.observePage(senderId ?: "")
                            .asLiveData()
                    val updater = MediatorUpdater(0, combinedState, viewModel)
                    // Sources from the previous article are removed before the new ones are
                    // added to the same combined state.
                    pageSource?.let { mediatorLiveData.removeSource(it) }
                    pageSource = attachmentsLiveData
                    mediatorLiveData.addSource(
                        attachmentsLiveData,
                        LiveDataObserver(16, updater)
                    )
                    // This is the same mediator as above, so both the page and community sources
                    // feed one combined state.
                    val mediatorLiveData2 = combinedState
                    val reactionLiveData =
                        viewModel.communityRepository.observeCommunity(
                            senderId ?: ""
                        )
                            .asLiveData()
                    communitySource?.let { mediatorLiveData2.removeSource(it) }
                    communitySource = reactionLiveData
                    mediatorLiveData2.addSource(
                        reactionLiveData,
                        LiveDataObserver(16, Action(combinedState, 4))
                    )
                    // This LiveData is the result of kind 0; it loads by article id, loadPerApp,
                    // senderId and personal title.
                    viewModel.newsRepository.load(
                        article.id,
                        viewModel.loadPerApp,
                        senderId,
                        article.personalTitle
                    ).asLiveData()
                } else {
                    // A null article returns null and leaves the earlier sources attached.
                    null
                }
            }
            1 -> {
                val it = p1 as ArticleResult
                val article = it.getData()
                if (article != null) {
                    viewModel.newsDao.observeLikeCount(
                        article.id,
                        viewModel.loadPerApp
                    )
                } else {
                    null
                }
            }
            2 -> {
                val it = p1 as ArticleResult
                // With no data, null is posted, which clears the likes state.
                viewModel.likesState.postValue(
                    it.getData()?.senderItem?.toSender()
                )
                viewModel.appsRepository.observeApp(
                    it.getData()?.personalTitle ?: "",
                    it.getData()?.senderId ?: ""
                ).asLiveData()
            }
            else -> {
                // The cast throws ClassCastException if p1 is neither a String nor null.
                viewModel.mediaState.setValue(p1 as String?)
                unit
            }
        }
    }
}
