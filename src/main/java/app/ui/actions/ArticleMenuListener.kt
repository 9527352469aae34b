/*
 * Handles the wiki article's more-options menu by turning the open-link choice into the article's
 * web address and opening it. The address is built from the domain in the view model's shared
 * preferences, the response's sender type, sender slug and app slug, and the article id.
 */
package app.ui.actions

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import app.moreoptions.MoreOption
import app.moreoptions.BlogOrWikiArticleMoreOption
import app.timeline.MoreOptionCallback
import app.views.bind.MimeTypeUtils
import app.logging.Logger

class ArticleMenuListener(
  private val fragment: WikiArticleFragment,
  private val response: AppResponse,
  private val article: WikiArticle
) : MoreOptionCallback {
  override fun onEditSelected(moreOptionItem: MoreOption) {}
  override fun onOpenLinkSelected(moreOptionItem: MoreOption) {
    // The cast throws ClassCastException unless the option is a BlogOrWikiArticleMoreOption.
    moreOptionItem as BlogOrWikiArticleMoreOption
    // The host segment is the tenant's domain; senderType gets a plural "s" appended, so
    // "page" becomes "pages".
    val appDomain =
      "https://${fragment.viewModel.sharedPrefsStorage.domain}/${response.senderType}s/${response.senderSlug}/apps/wiki/${response.slug}"
    // For article id 42 this appends "/list/view/42" after the app's wiki slug.
    val url = "$appDomain/list/view/${article.id}"
    Logger.d("Wiki article URL: $url")

    // requireContext throws IllegalStateException if the fragment is no longer attached.
    MimeTypeUtils.openUrl(fragment.requireContext(), url)
  }

  override fun onDeleteSelected(moreOptionItem: MoreOption) {}
  override fun onSaveSelected(moreOptionItem: MoreOption) {}
}
