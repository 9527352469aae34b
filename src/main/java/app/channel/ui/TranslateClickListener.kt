package app.channel.ui

/** The chat screen as the listener of its upload strip ([onUploadClick]). */
interface TranslateClickListener : DismissFileUploadListener
