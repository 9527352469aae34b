/*
 * Handles the more-options menu for one blog post on the article details screen. Only copy-link
 * acts: it builds the post's web address from the tenant domain in shared preferences, the
 * pluralised sender type, sender id, app id and post id. It then logs that address and copies it
 * to the clipboard. The delete, report and share callbacks have empty bodies.
 */
package app.blog

import app.chat.model.NewsEntity
import app.timeline.MoreOptionCallback
import app.moreoptions.BlogOrWikiArticleMoreOption
import app.moreoptions.MoreOption
import helpers.copyToClipboard

internal class BlogPostMoreOptionsListener(
    private val fragment: BlogArticleDetailsFragment,
    private val blogPost: NewsEntity
) : MoreOptionCallback {
    override fun onDeleteRequested(moreOptionItem: MoreOption) {
    }

    override fun onCopyLinkRequested(moreOptionItem: MoreOption) {
        // The cast throws ClassCastException for any other MoreOption subtype, so copy-link only
        // proceeds for blog or wiki article options.
        moreOptionItem as BlogOrWikiArticleMoreOption
        val navigator = fragment.navigator
        // senderPath adds a trailing s unless one is present, so "page" becomes "pages" while
        // "users" stays "users".
        val senderType = senderPath(blogPost.senderType)
        val senderId = blogPost.senderId
        val appIdOrSlug = blogPost.appId
        val id = blogPost.id
        // The segments follow the order domain, sender path, sender id, apps/blog, app id or slug,
        // view, post id, each separated by a slash.
        val url = "https://" + fragment.getViewModel().sharedPrefsStorage.domain + "/" + senderType + "/" +
                senderId + "/apps/blog/" + appIdOrSlug + "/view/" + id
        timber.log.Timber.d("Blog post URL: " + url)
        val context = fragment.context
        // Fragment.context is null while the fragment is detached, and then nothing is copied.
        if (context != null) {
            copyToClipboard(context, url)
        }
    }

    override fun onReportRequested(moreOptionItem: MoreOption) {
    }

    override fun onShareRequested(moreOptionItem: MoreOption) {
    }
}

/** The segment of the tenant's web addresses for senders of [senderType]: pages, workspaces, users. */
internal fun senderPath(senderType: String?): String? = senderType?.let { if (it.endsWith("s")) it else it + "s" }
