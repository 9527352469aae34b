/*
 * Turns a click into one of several article screen actions, picked by the index fixed when the
 * listener is built, so one class can serve several views.
 */
package app.blog

import android.view.View
import kotlinx.coroutines.launch

/**
 * Click listener for the blog article screen - [index] selects the action that fires on click.
 */
class BlogArticleClickListener(private val fragment: BlogArticleDetailsFragment, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> fragment.hasCustomBackHandling()
            1 -> fragment.newsItemHolder?.let {
                fragment.bindNewsItem(it, loadArticleFull = false, translated = null)
            }
            // Sending happens only when the article source holds data; the work is launched
            // through the fragment with the current view model.
            2 -> fragment.getViewModel().articleSource.value?.data()?.let { news -> fragment.launch { app.blog.ArticleSenderCoroutine(fragment.getViewModel(), news) } }
            3 -> app.blog.TranslateArticleContinuation()
            4 -> app.blog.BlogAudioLanguageContinuation()
            else -> app.blog.PauseArticleCoroutine()
        }
    }
}
