/*
 * Runs one of several wiki article view-model actions chosen by id, taking one untyped value and
 * returning a like count, a subscription flag or Unit. Ids other than 0 and 1 post the value as a
 * string state event.
 */
package app.ui.actions

import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.launch
import app.data.ArticleResult
import app.persistence.dao.likeCount

class WikiArticleActions(val viewModel: WikiArticleViewModel, val id: Int) :
  (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
      return when (id) {
        0 -> {
          val item = value as Pair<*, *>
          // Both the pair's second element and its data may be null, and any missing step yields
          // null instead of a count.
          val article = (item.second as ArticleResult?)?.data as WikiArticle?
          article
            ?.id
            ?.let { viewModel.database.wikiArticleDao().likeCount(it) }
        }
        1 -> {
          val item = (viewModel.articleResultLiveData.value as ArticleResult?)
            ?.data as WikiArticle?

          if (item != null) {
            viewModel.launch {
              viewModel.subscribe(item)
            }
            // Returns the flag as read right after subscribe is launched, without waiting for it;
            // the result is null when no article is loaded.
            item.subscribedForNotifications
          } else {
            null
          }
        }
        2 -> {
          // postValue allows this to run off the main thread, and the value must be a String.
          viewModel.stateEvents.postValue(value as String)
          Unit
        }
        else -> {
          viewModel.stateEvents.postValue(value as String)
          Unit
        }
      }
    }
  }
