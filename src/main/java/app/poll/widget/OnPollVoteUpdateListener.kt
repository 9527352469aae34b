package app.poll.widget

/**
 * Told when the user changes the answers of a poll widget: [onVote] when option [optionId] of
 * poll widget [widgetId] (the row at [pollPosition]) is chosen ([updateVoted] when it replaces an
 * earlier choice), [onRemoveVote] when the choice of option [answerId] (vote [voteId]) is taken
 * back. [onVoteUpdateListener] runs once the server has the change, so the poll takes input again.
 */
interface OnPollVoteUpdateListener {
    fun onVote(widgetId: String, optionId: String, pollPosition: Int, updateVoted: Boolean, onVoteUpdateListener: WidgetUiCallBack)

    fun onRemoveVote(pollPosition: Int, widgetId: String, answerId: String, voteId: String?, onVoteUpdateListener: WidgetUiCallBack)
}
