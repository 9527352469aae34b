package app.channel

import app.chat.model.Message

/** Markdown marks a chat text may carry: emphasis, strike-through, code, links, headings, lists and quotes. */
private val markdownPattern = Regex("""(\*\*?[^*\s][^*]*\*\*?)|(__?[^_\s][^_]*__?)|(~~[^~]+~~)|(`[^`]+`)|(\[[^\]]+]\([^)]+\))|(^|\n)\s*(#{1,6}\s|[-*+]\s|\d+\.\s|>\s)""")

/** Whether the message's text is written with Markdown marks (its preview is then rendered by Markwon). */
val Message.hasMarkdown: Boolean
    get() = message?.let { markdownPattern.containsMatchIn(it) } ?: false
