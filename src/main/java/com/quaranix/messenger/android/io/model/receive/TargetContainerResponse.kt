package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Where a bookmarked item lives ("targetContainer"); no caller reads its fields yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class TargetContainerResponse
