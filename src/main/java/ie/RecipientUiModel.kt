package ie

import app.chat.model.Sender

/**
 * One possible recipient of a kudos, poll or share, as the composer's target list shows it:
 * the sender and whether the user has picked it.
 */
data class RecipientUiModel(
    val recipient: Sender,
    val isSelected: Boolean = false,
)
