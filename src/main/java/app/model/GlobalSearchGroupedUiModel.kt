/*
 * Holds one search result group: its optional type, a count and its items.
 */
package app.model

internal data class GlobalSearchGroupedUiModel(
    val globalSearchResultType: SearchType?,
    val count: Int,
    val result: List<SearchItem?>?
)
