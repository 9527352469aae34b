package app.chat.model

/** The chat model under the name some screens import it by: one class, [Channel]. */
typealias Channel2 = Channel

/** The shared placeholder channel ([Channel.empty]), as read through [Channel.CREATOR]. */
fun ChannelCreator.getInstance(): Channel = ChannelCreator.getInstance()
