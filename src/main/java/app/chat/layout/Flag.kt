package app.chat.layout

/**
 * Whether a chat message opens (or closes) a run of consecutive messages from one sender, which
 * the message list draws as one group of bubbles.
 */
data class Flag(val value: Boolean)
