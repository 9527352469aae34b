package app.channel.ui

/** Marks a screen that shows a chat and its name (the chat screens). */
interface ChannelNameListener
