package app.ui.actions

import app.chat.model.WidgetEntity
import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * The read step of [LoadArticlesAction]: the stored widgets of wiki article [articleId] (the view
 * model's article when null).
 */
class WidgetFetchCoroutine(
    private val viewModel: WikiArticleViewModel,
    private val articleId: String?
) : suspend () -> List<WidgetEntity> {
    override suspend fun invoke(): List<WidgetEntity> =
        viewModel.widgetRepository.observe(TargetTypeEnum.WIKI_ARTICLE.value, articleId ?: viewModel.wikiArticleId)
}
