package app.kudos.ui

/** The texts of the poll or kudos composer, in the current translations. */
data class CreatePollOrKudosUiModel(
    val closeText: String,
    val bottomText: String,
    val kudosText: String,
    val questionText: String,
    val createText: String,
    val celebrateText: String,
    val appreciateText: String,
    val recognizeText: String,
    val answerInfoText: String,
    val anonymousResultsInfoText: String,
    val allowChangeVoteInfoText: String,
    val allowParticipantsInfoText: String,
    val viewResultsText: String,
    val votesText: String,
)
