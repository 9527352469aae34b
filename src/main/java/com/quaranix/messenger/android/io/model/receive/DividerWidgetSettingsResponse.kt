/*
 * Holds two optional values, _hideMobile and text, and passes _hideMobile on to the
 * WidgetSettingsResponse base constructor.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DividerWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val text: String?,
) : WidgetSettingsResponse(_hideMobile)
