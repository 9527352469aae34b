package app.model

/**
 * One row of the global search results: a hit of some kind, a group footer or a suggestion.
 */
interface SearchItem
