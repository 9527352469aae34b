package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The unseen or unclicked part of the notification status; no caller reads its fields yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class UnseenOrUnClickedResponse
