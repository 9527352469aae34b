package app.channel.ui

/** Marks a screen that hosts a chat's message list (the chat screens). */
interface TimelineViewHolder
