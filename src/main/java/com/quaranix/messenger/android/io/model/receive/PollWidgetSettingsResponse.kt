package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Settings of a poll widget: the question, its options and how votes are shown.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PollWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val frozen: Boolean?,
    val showResults: Boolean?,
    val anonymous: Boolean?,
    val question: String,
    val description: String?,
    val maxAnswers: Int?,
    val nextOptionId: Int?,
    val options: List<PollWidgetOptionResponse>
) : WidgetSettingsResponse(_hideMobile)
