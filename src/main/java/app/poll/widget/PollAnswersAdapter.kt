/*
 * Shows a poll's answers as RecyclerView rows. Each bind fills in the answer text, vote count and
 * progress bar, and picks a disabled or selected look. It then sets the checkbox shape and state,
 * and attaches a PollVoteCheckListener that reports votes to the OnPollVoteUpdateListener. The
 * poll flags, total and processing flag come from the constructor and are the same for every row;
 * only the answer differs by position.
 */
package app.poll.widget

import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.PollAnswer
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ItemPollAnswerBinding
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import app.views.bind.MimeTypeUtils

/**
 * The nullable flags are only ever compared with true, so a null flag acts as false throughout.
 */
internal class PollAnswersAdapter(
    private val totalVotes: Int,
    private val answers: List<PollAnswer>,
    private val onPollVoteUpdateListener: OnPollVoteUpdateListener,
    private val isPollClosed: Boolean?,
    private val canChangeVote: Boolean,
    private val showResults: Boolean?,
    private val isMultiSelect: Boolean?,
    private val pollPosition: Int,
    private val processingVote: MutableLiveData<Boolean>
) : Adapter<BaseViewHolder>() {

    override fun getItemCount(): Int = answers.size

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
        
        // The cast holds because onCreateViewHolder below only creates PollAnswerViewHolder
        // instances.
        holder as PollAnswerViewHolder
        val answer = answers[i]
        
        // Local aliases for readability, though variable names mirror properties
        val onPollVoteUpdateListener = onPollVoteUpdateListener
        val canChangeVote = canChangeVote
        val isMultiSelect = isMultiSelect
        val pollPosition = pollPosition
        
        val binding = holder.binding
        
        binding.answerText.text = answer.answer
        binding.voteCount.apply {
            val count = answer.voteCount
            val cs: CharSequence = count.toString()
            text = cs
            MimeTypeUtils.setVisible(this, showResults == true)
        }

        val progressFlag = showResults == true
        val currentAnswerSelected = answer.selected
        
        // With results shown, the bar shows votes against the total, so 3 votes of 12 fills a
        // quarter of it. Otherwise the bar runs 0 to 100 and is either full for a selected answer
        // or empty.
        val progress = if (progressFlag) {
            answer.voteCount ?: 0
        } else {
            if (currentAnswerSelected == true) 100 else 0
        }
        
        binding.progressBar.also {
            it.progress = progress
            it.max = if (showResults == true) totalVotes else 100
        }

        // A row is disabled when the poll is closed, or when it is an unselected answer in a
        // multi-select poll and canChangeVote is true; the view holder fills canChangeVote from
        // maxVotesReached.
        val shouldDisable = (isPollClosed == true) ||
                (currentAnswerSelected == false && canChangeVote && isMultiSelect == true)

        // Only an enabled row whose answer is not explicitly unselected gets the action colour, so
        // a selected answer in a closed poll still shows the default look.
        if (shouldDisable || currentAnswerSelected == false) {
            // Default / Disabled State
            binding.progressBar.also {
                val colorRes = ContextCompat.getColor(holder.binding.root.context, R.color.n35)
                it.progressTintList = ColorStateList.valueOf(colorRes)
                it.alpha = 1f
            }
            holder.binding.root.background = ContextCompat.getDrawable(holder.binding.root.context, R.drawable.bordered_background)
        } else {
            // Selected / Active State
            binding.progressBar.also {
                val colorRes = ContextCompat.getColor(holder.binding.root.context, R.color.action_color)
                it.progressTintList = ColorStateList.valueOf(colorRes)
                // Alpha is faded on the selected branch and restored to full on the default branch.
                it.alpha = 0.1f 
            }
            holder.binding.root.background = ContextCompat.getDrawable(holder.binding.root.context, R.drawable.bordered_background_action_color_with_alpha)
        }

        // Setup Checkbox
        val isMulti = isMultiSelect == true
        val checkBox = binding.checkbox
        
        // A square box marks multi-select polls; a round one is used when isMultiSelect is false
        // or null.
        if (isMulti) {
            checkBox.buttonDrawable = ContextCompat.getDrawable(holder.binding.root.context, R.drawable.checkbox_square)
        } else {
            checkBox.buttonDrawable = ContextCompat.getDrawable(holder.binding.root.context, R.drawable.checkbox_round)
        }
        
        checkBox.isEnabled = !shouldDisable
        checkBox.isChecked = currentAnswerSelected == true
        
        // The arguments are positional: isMultiSelect fills the listener's selectedState, and
        // canChangeVote fills its isSingleChoice.
        checkBox.setOnCheckedChangeListener(PollVoteCheckListener(
            holder,
            onPollVoteUpdateListener,
            answer,
            pollPosition,
            isMultiSelect,
            canChangeVote
        ))
    }

    /**
     * Every row gets the adapter's one processingVote instance, which the check listener reads and
     * sets.
     */
    override fun onCreateViewHolder(parent: android.view.ViewGroup, i: Int): BaseViewHolder {
        // The parent is passed for layout params but not attached, because RecyclerView adds the
        // row view itself.
        val binding = ItemPollAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PollAnswerViewHolder(binding, processingVote)
    }
}
