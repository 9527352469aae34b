/*
 * Submits a poll from the creation activity: the message, options and attachments go to the feed
 * view model's createPoll, with the sender name as author and a recipient list built from
 * senderId.
 */
package app.kudos.ui

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity

internal class PollSubmitAction(
    private val activity: CreatePollOrKudosActivity,
) : (String, List<String>, List<String>) -> Unit {

    override fun invoke(
        message: String,
        options: List<String>,
        attachment: List<String>,
    ) {
        val viewModel = activity.feedViewModel.value
        val creatorName = activity.getViewModel().senderName
        // Same rule as the kudos submit: a senderId with no characters gives no recipients, any
        // other value a one-element list.
        val groups = if (activity.createPollViewModel().senderId.isEmpty()) {
            emptyList()
        } else {
            listOf(activity.createPollViewModel().senderId)
        }

        viewModel.createPoll(
            message = message,
            options = options,
            attachments = attachment,
            authorId = creatorName,
            recipients = groups,
        )
    }
}
