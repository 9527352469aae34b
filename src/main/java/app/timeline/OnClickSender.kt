package app.timeline

import app.chat.model.Sender

/** Told when the user taps a sender (an author, a liker) to open its profile or page. */
fun interface OnClickSender {
    fun onClick(sender: Sender)
}
