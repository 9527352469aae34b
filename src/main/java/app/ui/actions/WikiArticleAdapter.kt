package app.ui.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.PagedListAdapter
import com.quaranix.messenger.android.databinding.WikiArticleItemViewBinding as WikiArticleItemBinding
import com.quaranix.messenger.android.databinding.WikiArticleItemViewBinding
import app.data.TranslationsRepository
import app.data.TranslationsRepositoryImpl
import app.inject.AppClickListener
import actions.ItemClickListener as WikiClickListener

class WikiArticleAdapter(
    onClickWiki: WikiClickListener,
    val translationsRepository: TranslationsRepository,
) : PagedListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    val onClickWiki: WikiClickListener = onClickWiki

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ChannelHolder
        // A null item at this position leaves the row as previously bound.
        val item = getItem(position) as WikiArticle? ?: return
        val binding = h.binding
        val adapter = h.adapter
        binding.titleView.text = item.title

        // A null count is treated as zero, so the sub-articles view is hidden for that row.
        val childCount = item.wikiArticles?.toInt() ?: 0
        if (childCount != null) {
            if (childCount > 0) {
                binding.subArticlesCountView.visibility = View.VISIBLE
                // The cast assumes the repository is always TranslationsRepositoryImpl; any other
                // implementation throws here.
                val subArticlesLabel = (adapter.translationsRepository as TranslationsRepositoryImpl).getStringBlocking(
                    R.string.wiki_sub_articles_count,
                    childCount,
                )
                // set the label variable, mark it dirty and request a rebind
                val bindingImpl = binding as WikiArticleItemViewBinding
                // The label is set through the binding's variable, then bit 1 is marked dirty under
                // the binding's lock so a concurrent rebind sees the flag.
                bindingImpl.subArticlesLabel = subArticlesLabel
                synchronized(bindingImpl) {
                    bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 1L
                }
                // Marks every binding dirty and runs the pending rebind.
                bindingImpl.invalidateAll()
                bindingImpl.executePendingBindings()
            } else {
                binding.subArticlesCountView.visibility = View.GONE
            }
        }

        // The click handler captures this item, so it is replaced on each bind to avoid firing for
        // a stale item.
        binding.root.setOnClickListener(AppClickListener(2, h, item))
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = WikiArticleItemBinding.inflate(inflater, parent, false)
        // Ties the binding to the parent's lifecycle owner so bound data stops updating when that
        // owner ends.
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        return ChannelHolder(this, binding, onClickWiki)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(1)
    }
}
