package app.ui.actions

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import cv.ViewUtils
import kc.WikiArticleItemBinding
import kc.WikiArticleItemViewBinding
import lg.TranslationsRepository
import lg.TranslationsRepositoryImpl
import app.inject.AppClickListener

class WikiArticleAdapter(
    onClickWiki: WikiAppFragment,
    val translationsRepository: TranslationsRepository,
) : x8.u4_2<Any>(DIFF_CALLBACK) {
    val onClickWiki: WikiClickListener = onClickWiki

    override fun n(holder: c9.y1_2, position: Int) {
        val h = holder as ChannelHolder
        // A null item at this position leaves the row as previously bound.
        val item = M.b(position) as WikiArticle? ?: return
        val binding = h.binding
        val adapter = h.adapter
        binding.titleView.text = item.title

        // A null count leaves the sub-articles view's visibility untouched, so a recycled row
        // keeps whatever the previous item set.
        val childCount = item.wikiArticles?.toInt()
        if (childCount != null) {
            if (childCount > 0) {
                binding.subArticlesCountView.visibility = View.VISIBLE
                // The cast assumes the repository is always TranslationsRepositoryImpl; any other
                // implementation throws here.
                val subArticlesLabel = (adapter.translationsRepository as TranslationsRepositoryImpl).translate(
                    R.string.wiki_sub_articles_count,
                    childCount,
                )
                // set the label variable, mark it dirty and request a rebind
                val bindingImpl = binding as WikiArticleItemViewBinding
                // The label is set both through the binding call and the field, then bit 1 is
                // marked dirty under the binding's lock so a concurrent rebind sees the flag.
                bindingImpl.x0(0, subArticlesLabel)
                bindingImpl.subArticlesLabel = subArticlesLabel
                synchronized(bindingImpl) {
                    bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 1L
                }
                // Notifies the variable with id 36 and schedules the pending rebind.
                bindingImpl.K(36)
                bindingImpl.u0()
            } else {
                binding.subArticlesCountView.visibility = View.GONE
            }
        }

        // The click handler captures this item, so it is replaced on each bind to avoid firing for
        // a stale item.
        binding.d.setOnClickListener(AppClickListener(2, h, item))
        binding.l0()
    }

    override fun o(parent: RecyclerView, position: Int): c9.y1_2 {
        val inflater = LayoutInflater.from(parent.context)
        val binding = WikiArticleItemBinding.inflate(inflater, parent, false)
        // Ties the binding to the parent's lifecycle owner so bound data stops updating when that
        // owner ends.
        binding.v0(ViewUtils.findLifecycleOwner(parent))
        return ChannelHolder(this, binding, onClickWiki)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(1)
    }
}
