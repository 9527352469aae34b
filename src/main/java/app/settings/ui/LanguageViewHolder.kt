package app.settings.ui

import app.databinding.LanguageItemBinding
import c9.y1_2

/**
 * View holder for a single language row
 *
 * @property binding binding of the language row layout
 * @property onClickListener receives the clicks on the language
 */
class LanguageViewHolder(
    val binding: LanguageItemBinding,
    val onClickListener: LanguageClickListener
) : y1_2(binding.root)
