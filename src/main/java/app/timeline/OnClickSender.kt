package app.timeline

import app.chat.model.Sender

/** Told when the user taps a sender (an author, a liker) to open its profile or page. */
interface OnClickSender {
    fun onClick(sender: Sender) {}

    /** A liker of the likes sheet was tapped; by default as any sender. */
    fun onLikeSent(sender: Sender) = onClick(sender)
}
