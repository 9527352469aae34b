package app.poll.widget

import androidx.lifecycle.t0_2
import databinding.ItemPollAnswerBinding
import recycler.BaseViewHolder

/**
 * The vote flag is shared with every answer row of the same poll, not owned per row.
 */
internal class PollAnswerViewHolder(
    val binding: ItemPollAnswerBinding,
    val processingVote: t0_2<Boolean>
) : BaseViewHolder(binding.root)
