package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One bucket of the search aggregation by result type; no caller reads its fields yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class TypeResponse
