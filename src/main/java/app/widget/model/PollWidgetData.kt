package app.widget.model

import app.chat.model.PollAnswer

/**
 * What was loaded for a poll widget: its [answers] with their vote counts and the user's own
 * votes, the [totalVotes] of all answers, and whether the user has given as many answers as the
 * poll allows ([maxVotesReached]).
 */
data class PollWidgetData(
    val totalVotes: Int,
    val answers: List<PollAnswer>,
    val maxVotesReached: Boolean,
)
