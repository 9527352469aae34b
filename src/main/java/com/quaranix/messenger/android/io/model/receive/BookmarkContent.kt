/*
 * Holds the bookmarks that arrive under the JSON name content.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BookmarkContent(val content: List<BookmarkResponse>)
