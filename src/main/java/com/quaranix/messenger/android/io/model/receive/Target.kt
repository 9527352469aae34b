package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A link target: its name (the kind of item) and the parameters that locate it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Target(
    val name: String,
    val params: HashMap<String, String>
)
