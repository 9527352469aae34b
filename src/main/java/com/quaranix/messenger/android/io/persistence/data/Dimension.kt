package com.quaranix.messenger.android.io.persistence.data

/**
 * Pixel size of a story medium; either side may be unknown.
 */
data class Dimension(
    val width: Int?,
    val height: Int?
)
