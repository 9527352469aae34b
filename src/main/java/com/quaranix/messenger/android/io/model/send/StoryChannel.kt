package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A channel a story is published to; no caller reads its fields yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class StoryChannel
