/*
 * Shows wiki articles in a RecyclerView list. o inflates a row binding and wraps it in a
 * WikiArticleViewHolder that holds onClickWiki, and n fills that holder from the item fetched for
 * its position. DIFF_CALLBACK, a single shared ItemDiffCallback, is handed to the superclass.
 */
package app.ui.actions

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.WikiArticleItemViewBinding as WikiArticleBinding
import app.inject.AppClickListener
import app.views.bind.setClickListener
import c9.y1_2
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import x8.u4_2

class WikiArticleAdapter2(val onClickWiki: ItemClickListener) : u4_2(DIFF_CALLBACK) {
    override fun n(holder: y1_2, position: Int) {
        val holder2 = holder as WikiArticleViewHolder
        // A null article leaves the row as it was, with no new click listener and no new title.
        val article = M.b(position) as WikiArticle?
        if (article != null) {
            val binding = holder2.binding
            val root: ConstraintLayout = binding.root
            val b = AppClickListener(1, holder2, article)
            setClickListener(b, root)
            val title = article.title
            binding.title.text = title
        }
    }

    override fun o(parent: RecyclerView, viewType: Int): y1_2 {
        val wikiArticle = WikiArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WikiArticleViewHolder(wikiArticle, onClickWiki)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(0)
    }
}
