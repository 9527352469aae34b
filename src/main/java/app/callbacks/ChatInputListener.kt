package app.callbacks

/** Marks a screen that hosts a chat input box (the chat screens). */
interface ChatInputListener
