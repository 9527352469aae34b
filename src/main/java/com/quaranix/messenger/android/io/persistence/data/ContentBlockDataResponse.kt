package com.quaranix.messenger.android.io.persistence.data

/**
 * Data of one story content block; each block kind has its own subclass. id is the block's id
 * when known, null otherwise.
 */
sealed class ContentBlockDataResponse(val id: String? = null)
