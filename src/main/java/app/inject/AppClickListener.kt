package app.inject

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.contactdetails.ContactDetailsFragment
import app.contactdetails.DetailsInfo
import app.chat.model.NewsEntity
import app.contact.list.ClearNewColleaguesJob
import app.contact.list.ContactsFragment
import kotlinx.coroutines.launch
import app.globalsearch.GlobalSearchAdapter
import app.model.SearchFooter
import app.ui.actions.ChannelHolder
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * A click that [kind] picks; 23 opens a widget's article ([second]) from its row ([first]); 10: the end button of a long text field of the
 * profile ([first]) shows the whole text under the field's label in a dialog on [second]'s page;
 * 21: the colleagues tab's new colleagues are dismissed ([second] the tab); 2: a wiki's article row
 * ([first] its holder, [second] the article) opens it; 17: a search group's "show all" footer
 * ([first] the results' adapter, [second] the footer) lists all its hits.
 */
class AppClickListener(private val kind: Int, private val first: Any?, private val second: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 23) return (second as app.chat.model.ArticleEntity).let { article ->
            (first as app.homepage.ArticleViewHolder).navigator.openBlogArticle(NewsEntity(article.articleId ?: return, article.senderTarget?.id, article.appTarget?.id))
        }
        if (kind == 2) return (first as ChannelHolder).onClickWiki.onWikiArticleClicked(second as WikiArticle)
        if (kind == 17) return (first as GlobalSearchAdapter).onClickShowAll.onSeeAllClicked(second as SearchFooter)
        if (kind == 21) {
            val fragment = second as ContactsFragment
            fragment.launch { ClearNewColleaguesJob(fragment).run() }
            return
        }
        val field = first as DetailsInfo
        val fragment = second as ContactDetailsFragment
        val text = fragment.defaultSelection.getFieldValue(field.key)
        if (text.isNullOrBlank()) return
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(fragment.translationSource.translate("USER.${field.key}".uppercase(java.util.Locale.US)))
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
