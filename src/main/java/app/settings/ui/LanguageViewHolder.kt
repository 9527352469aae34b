package app.settings.ui

import com.quaranix.messenger.android.databinding.LanguageItemBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder for a single language row
 *
 * @property binding binding of the language row layout
 * @property onClickListener receives the clicks on the language
 */
class LanguageViewHolder(
    val binding: LanguageItemBinding,
    val onClickListener: LanguageClickListener
) : RecyclerView.ViewHolder(binding.root)
