package com.quaranix.messenger.android.io.persistence.data

/**
 * Preview image of a video or story medium, by url.
 */
data class ThumbNail(val url: String?)
