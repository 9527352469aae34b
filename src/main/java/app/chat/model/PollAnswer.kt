/*
 * Holds the answer for one poll option, with a nullable vote count, selection and vote id.
 */
package app.chat.model

data class PollAnswer(
    val optionId: String,
    val widgetId: String,
    val answer: String,
    val voteCount: Int?,
    val selected: Boolean?,
    val voteId: String?,
)
