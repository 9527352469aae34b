package app.timeline

import app.chat.model.Sender

/** Told when a sender (user, page, community) shown on a screen is tapped. */
interface SenderClickListener {
    fun onSenderClicked(sender: Sender)
}
