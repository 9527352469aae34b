package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The grouped hits of a global search ("groups"); no caller reads its fields yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class SearchGroupResponse
