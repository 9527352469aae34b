/*
 * Merges two view-model LiveData streams into this mediator and launches a coroutine on the view
 * model's scope. Both streams go through ArticleStateUpdater, which tells them apart by index 0 or
 * 1.
 */
package app.blog

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.chat.model.NewsEntity
import app.chat.model.Sender
import app.search3.FunctionObserver as LiveDataObserver
import kotlinx.coroutines.CoroutineScope
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import kotlinx.coroutines.launch

class ArticleDetailsController(
    val viewModel: BlogArticleDetailsViewModel,
) : MediatorLiveData<Any>() {

    var article: NewsEntity? = null
    var sender: Sender? = null

    init {
        addSource(viewModel.combinedState, LiveDataObserver(16, ArticleStateUpdater(this, 0)))

        addSource(viewModel.articleSource, LiveDataObserver(16, ArticleStateUpdater(this, 1)))

        viewModel.viewModelScope.launch(block = PodcastLabelsCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)

        // If the starter holds no service at construction time, this assignment is skipped.
        viewModel.mediaPlaybackServiceStarter.service?.mediaPlaybackServiceListener = viewModel
    }
}
