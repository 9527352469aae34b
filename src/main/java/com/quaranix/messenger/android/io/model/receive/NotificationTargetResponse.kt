package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * What a notification opens: the kind of target by name ("user", "event", "comment", ...) and the
 * parameters that locate it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class NotificationTargetResponse(
    val name: String,
    val params: Params
) {
    /**
     * Where the target is; for a comment, the parent fields name the item commented on.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Params(
        val id: String?,
        val appId: String? = null,
        val subCommentId: String? = null,
        val parentTargetType: String? = null,
        val parentTargetId: String? = null,
        val parentTargetAppId: String? = null,
        /** The kind of sender the target lives in ("page", "workspace", ...), for its web address. */
        val senderType: String? = null,
        /** The id or slug of that sender. */
        val senderId: String? = null
    )
}
