/*
 * Submits a kudos from the creation activity: the message, kudos type, recipient list and
 * attachments given to it go to the feed view model's createKudos, with the author and recipients
 * taken from the activity's view models.
 */
package app.kudos.ui

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity

internal class KudosSubmitAction(
    private val activity: CreatePollOrKudosActivity,
) : (String, String, List<String>, List<String>) -> Unit {

    override fun invoke(
        message: String,
        type: String,
        recipientsList: List<String>,
        attachment: List<String>,
    ) {
        val viewModel = activity.feedViewModel.value
        val authorId = activity.getViewModel().senderName
        // A senderId with no characters yields an empty recipients list; any other value becomes a
        // one-element list holding it.
        val recipients = if (activity.createPollViewModel().senderId.isEmpty()) {
            emptyList()
        } else {
            listOf(activity.createPollViewModel().senderId)
        }

        viewModel.createKudos(
            message = message,
            kudosType = type,
            kudosRecipients = recipientsList,
            attachments = attachment,
            authorId = authorId,
            recipients = recipients,
        )
    }
}
