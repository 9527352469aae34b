/*
 * Holds an inflated wiki article item binding, whose root becomes the row view, together with that
 * row's click listener.
 */
package app.ui.actions

import actions.ItemClickListener as WikiClickListener
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.WikiArticleItemViewBinding as WikiArticleBinding

class WikiArticleViewHolder(
    val binding: WikiArticleBinding,
    val onClickWiki: WikiClickListener,
) : RecyclerView.ViewHolder(binding.root)
