package app.timeline

import app.chat.model.Sender

/** Told when the author of a timeline row is tapped: the author's page or profile opens. */
interface AuthorClickListener {
    fun onSenderSelected(sender: Sender)
}
