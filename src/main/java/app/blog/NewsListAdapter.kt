/*
 * List adapter for news items that inflates a row, wraps it in NewsItemViewHolder and binds each
 * non-null item. Taps on the row and on the sender area both go to NewsClickListener with index 0
 * or 1. The shared diffCallback compares items when the list updates.
 */
package app.blog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.analytics.ClickLockViewHolder
import app.diff.DiffCallback
import image2.ImageLoader
import app.prefs.NewsItem
import app.prefs.SharedPrefsStorage
import app.views.bind.MimeTypeUtils
import com.quaranix.messenger.android.databinding.NewsItemBinding
import contacts.selection.ItemViewHolder
import contacts.selection.MemberItem

class NewsListAdapter(
    val lifecycleOwner: HomeNewsFragment,
    val newsItemClickedHandler: NewsFeedListener,
    val imageLoader: ImageLoader,
    val sharedPrefsStorage: SharedPrefsStorage
) : ClickLockViewHolder<NewsItem, ItemViewHolder>(diffCallback, lifecycleOwner) {

    init {
        setHasStableIds(false)
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // Hash of the news id, or 0 when the item, its news or its id is null.
        return item?.news?.id?.hashCode()?.toLong() ?: 0L
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A null item leaves the holder unbound, still showing whatever it last held.
        getItem(position)?.let { holder.bind(it as MemberItem) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = NewsItemViewHolder(
            binding = binding,
            imageLoader = imageLoader,
            userId = sharedPrefsStorage.getUserId(),
            lifecycleOwner = lifecycleOwner
        )

        binding.root.setOnClickListener(NewsClickListener(viewHolder, this, 0))

        MimeTypeUtils.setClickListener(
            NewsClickListener(viewHolder, this, 1),
            binding.senderBinding.newsSenderLayout
        )

        return viewHolder
    }

    companion object {
        val diffCallback = DiffCallback()
    }
}
