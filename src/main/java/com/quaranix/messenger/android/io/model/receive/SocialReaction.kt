package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One reaction the server offers (its type, colour and emoji fallback); every field may be
 * missing or null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SocialReaction(
    val active: Boolean? = null,
    val color: String? = null,
    val fallbackUnicode: String? = null,
    val reactionType: String? = null
)
