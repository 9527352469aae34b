package app.model

import androidx.annotation.StringRes
import com.quaranix.beats.engage.android.R

/**
 * Represents the footer item in a group of search results.
 */
data class SearchFooter(
    @StringRes
    val labelResource: Int = R.string.global_search_show_all_button,
    val searchType: SearchType
) : SearchItem
