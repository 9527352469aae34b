package com.quaranix.messenger.android.io.persistence.data

/**
 * One filter of a community or page search (a category, or [FilterDefaultIds.ALL]): its id, its
 * name, the group it is listed under, and whether the user picked it.
 */
data class SearchFilter(
    val id: String,
    val name: String,
    val group: String?,
    var selected: Boolean = false
)
