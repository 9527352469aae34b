package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * How a story's teaser is shown; no caller reads its fields yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class StoryTeaserSettings
