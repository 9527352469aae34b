package app.ui.actions

import kc.WikiArticleBinding

/**
 * Holds the article binding together with the click listener its row reports to.
 */
class WikiArticleViewHolder(
    val binding: WikiArticleBinding,
    val onClickWiki: WikiClickListener,
) : c9.y1_2(binding.rootView)
