/*
 * Timeline post search item whose sender response may be null, unlike its text.
 */
package app.model

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

internal data class SearchTimelinePostEntity(
    val id: String,
    val sender: SenderItemResponse?,
    val displayName: String,
    val modified: Long,
    val text: String,
) : SearchItem
