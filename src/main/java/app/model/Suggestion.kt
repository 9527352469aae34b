package app.model

/**
 * Represents a single suggestion search item.
 */
internal data class Suggestion(val text: String) : SearchItem
