package app.ui.actions

import actions.ItemClickListener
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.WikiArticleItemViewBinding

/**
 * A row of [WikiArticleAdapter]: one wiki article, whose taps go to [onClickWiki].
 */
class ChannelHolder(
    val adapter: WikiArticleAdapter,
    val binding: WikiArticleItemViewBinding,
    val onClickWiki: ItemClickListener,
) : RecyclerView.ViewHolder(binding.root)
