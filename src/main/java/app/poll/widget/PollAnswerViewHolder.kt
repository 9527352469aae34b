/*
 * Holds one poll answer row's binding together with the vote-in-progress flag, which the adapter
 * gives to every row of the same poll.
 */
package app.poll.widget

import androidx.lifecycle.MutableLiveData
import com.quaranix.messenger.android.databinding.ItemPollAnswerBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder

internal class PollAnswerViewHolder(
    val binding: ItemPollAnswerBinding,
    val processingVote: MutableLiveData<Boolean>
) : BaseViewHolder(binding.root)
