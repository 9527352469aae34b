package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The settings of a story; no caller reads its fields yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class StorySettings
