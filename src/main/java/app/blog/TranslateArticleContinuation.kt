/*
 * Translates a loaded news article's teaser, title and rich-text widget content in a blog view
 * model. It returns early if no NewsEntity is loaded. Teaser and title are translated at most
 * once, using keys built from the field name and a language code, and are written back through the
 * news DAO. Each rich-text widget is then translated or has its display flag flipped, saved, and
 * reloaded into onWidgetsLoaded. The draft flag is written last, from the article snapshot taken
 * at the start.
 */
package app.blog

import app.persistence.dao.updateDraft
import app.persistence.dao.updateTitle
import app.persistence.dao.updateTeaser
import app.chat.model.NewsEntity
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * Translates the article's individual fields (teaser, title, rich-text widget content),
 * persists the results and finally toggles the article's draft flag.
 */
internal suspend fun translateArticleContinuation(viewModel: BlogArticleDetailsViewModel): Unit {
    val targetLanguage = viewModel.resolveContentLanguage()
    val result = viewModel.articleSource.value ?: return
    val article = result.data as? NewsEntity ?: return
    // The target language is preferred over the article's own language, with "unknown" as the last
    // resort; for example, a target of "DE" yields "de", giving the teaser key "teaser-de".
    val languageCode = targetLanguage?.lowercase() ?: article.usedLanguage?.lowercase() ?: "unknown"
    when {
        // An existing teaser translation skips the request, so repeated calls do not translate it
        // again; a null response still writes null.
        article.isTeaserTranslatable && article.teaserText != null && article.teaserTranslation.isNullOrEmpty() -> {
            val key = "TEASER".lowercase() + "-" + languageCode
            val response = viewModel.jitTranslationRepository.translate(article.id, key, article.teaserText)
            viewModel.newsRepository.newsDao.updateTeaser(response?.translation, article.id, viewModel.isPreview)
        }
    }
    when {
        article.isTitleTranslatable && article.title != null && article.titleTranslation.isNullOrEmpty() -> {
            val key = "TITLE".lowercase() + "-" + languageCode
            val response = viewModel.jitTranslationRepository.translate(article.id, key, article.title)
            viewModel.newsRepository.newsDao.updateTitle(response?.translation, article.id, viewModel.isPreview)
        }
    }
    when {
        article.isContentTranslatable -> {
            // The article is read again from articleSource rather than reusing the snapshot, so
            // the widget lookup sees any value published after the DAO writes above.
            val currentArticle = viewModel.articleSource.value?.data as? NewsEntity
            val parentId = currentArticle?.parentType
            if (parentId != null) {
                val widgets = viewModel.widgetRepository.observe(parentId, (viewModel.articleSource.value?.data as? NewsEntity)?.id)
                for (widget in widgets) {
                    val widgetSettings = widget.settings
                    // Only rich-text widgets carry translatable content
                    if (widgetSettings !is WidgetSettings.RTEWidgetSettings) continue
                    val updated = when {
                        !widgetSettings.contentTranslation.isNullOrEmpty() -> {
                            // Already translated: just switch between original and translation
                            widget.copy(settings = widgetSettings.copy(isTranslationDisplayed = widgetSettings.isTranslationDisplayed.not()))
                        }
                        widgetSettings.htmlContent != null -> {
                            // The widget key has no language suffix; the widget id alone tells
                            // translations apart.
                            val key = "HTML_CONTENT".lowercase()
                            val response = viewModel.jitTranslationRepository.translate(widget.id, key, widgetSettings.htmlContent)
                            widget.copy(settings = widgetSettings.copy(contentTranslation = response?.translation, isTranslationDisplayed = true))
                        }
                        else -> {
                            // A widget without HTML gets its translation cleared but is still
                            // marked as displaying it.
                            widget.copy(settings = widgetSettings.copy(contentTranslation = null, isTranslationDisplayed = true))
                        }
                    }
                    // The upsert runs before the reload, so the reloaded widget list includes this
                    // widget's change.
                    viewModel.widgetRepository.upsert(updated)

                    val refreshedArticle = viewModel.articleSource.value?.data as? NewsEntity ?: continue
                    val refreshedParentId = refreshedArticle.parentType ?: continue
                    val slug = (viewModel.articleSource.value?.data as? NewsEntity)?.slug
                    val senderId = viewModel.combinedState.value?.id
                    val articleId = (viewModel.articleSource.value?.data as? NewsEntity)?.id
                    // collectLatest returns only when this flow completes, so the next widget is
                    // handled only after that.
                    viewModel.widgetRepository.storedWidgets(refreshedParentId, slug, senderId, articleId, null)
                        .flowOn(Dispatchers.IO)
                        .collectLatest { viewModel.onWidgetsLoaded(it) }
                }
            }
        }
    }
    // The draft flag is the negation of the start-of-call isTranslationDisplayed, not of any value
    // written during this call.
    viewModel.newsRepository.newsDao.updateDraft(article.isTranslationDisplayed.not(), article.id, viewModel.isPreview)
}
