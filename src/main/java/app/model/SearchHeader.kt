package app.model

import androidx.annotation.StringRes

/**
 * The header row of a group of search results: the group's title and how many results it has.
 */
data class SearchHeader(
    @StringRes
    val labelRes: Int,
    val count: Int
) : SearchItem
