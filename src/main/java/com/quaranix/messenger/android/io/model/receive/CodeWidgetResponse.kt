/*
 * Declares a code widget payload that passes its fields to WidgetResponse, with a Moshi-generated
 * adapter, and protects it from shrinking with @Keep.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CodeWidgetResponse(
    override val id: String, override val key: String, override val slot: String,
    override val priority: Int,
    override val settings: CodeWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
