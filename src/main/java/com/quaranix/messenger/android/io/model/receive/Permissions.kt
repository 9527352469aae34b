package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The current user's permissions on a stand-alone story; no caller reads its fields yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class Permissions
