/*
 * Base for story content blocks, each carrying a type label, block data and an optional id.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

@Keep
sealed class StoryContentBlockResponse(open val type: String, open val data: ContentBlockDataResponse, open val id: String? = null)
