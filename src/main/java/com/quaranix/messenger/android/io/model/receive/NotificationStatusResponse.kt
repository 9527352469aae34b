/*
 * Pairs two required UnseenOrUnClickedResponse values, one for unseen and one for unclicked
 * notifications.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotificationStatusResponse(val unseen: UnseenOrUnClickedResponse, val unclicked: UnseenOrUnClickedResponse)
