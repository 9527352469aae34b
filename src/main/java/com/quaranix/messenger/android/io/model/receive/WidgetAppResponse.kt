/*
 * Holds a widget app read from JSON: required id and senderId, optional name and title defaulting
 * to null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetAppResponse (
    val id: String,
    val name: String? = null,
    val title: String? = null,
    val senderId: String
)
