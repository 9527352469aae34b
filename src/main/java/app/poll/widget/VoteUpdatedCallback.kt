package app.poll.widget

/**
 * Runs when a vote ([kind] 0) or the taking back of a vote ([kind] 1) on an answer row of
 * [holder]'s poll is done: the poll's answers take input again.
 */
internal class VoteUpdatedCallback(private val holder: PollAnswerViewHolder, private val kind: Int) : WidgetUiCallBack {
    override fun invoke() {
        holder.processingVote.postValue(false)
    }
}
