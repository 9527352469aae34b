/*
 * Turns a checkbox toggle on a poll answer into a vote or a vote removal through
 * OnPollVoteUpdateListener. It sets the shared processingVote flag to true before calling out, and
 * passes a VoteUpdatedCallback tagged 0 for a vote or 1 for a removal. A toggle made while the
 * flag is not false sends nothing and leaves the checkbox as toggled.
 */
package app.poll.widget

import android.widget.CompoundButton
import app.chat.model.PollAnswer

internal class PollVoteCheckListener(
    private val holder: PollAnswerViewHolder,
    private val listener: OnPollVoteUpdateListener,
    private val answer: PollAnswer,
    private val position: Int,
    private val selectedState: Boolean?,
    private val isSingleChoice: Boolean
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val l = listener
        val pos = position
        val vh = holder
        
        // Null counts as busy, so a request starts only when the flag is explicitly false.
        val isProcessing = vh.processingVote.value != false
        if (!isProcessing) {
            vh.processingVote.value = true
            val ans = answer
            
            if (isChecked) {
                // updateVoted is true only when selectedState is false and isSingleChoice is true;
                // the adapter fills these from isMultiSelect and canChangeVote.
                val shouldUpdate = selectedState == false && isSingleChoice
                l.onVote(
                    widgetId = ans.widgetId,
                    optionId = ans.optionId,
                    pollPosition = pos,
                    updateVoted = shouldUpdate,
                    onVoteUpdateListener = VoteUpdatedCallback(vh, 0)
                )
            } else {
                l.onRemoveVote(
                    pollPosition = pos,
                    widgetId = ans.widgetId,
                    answerId = ans.optionId,
                    voteId = ans.voteId,
                    onVoteUpdateListener = VoteUpdatedCallback(vh, 1)
                )
            }
        }
    }
}
