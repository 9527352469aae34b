/*
 * Author record whose three fields may all be null, Serializable, with JSON handled by Moshi.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class NewsOriginalAuthor(
    val id: String?,
    val slug: String?,
    val displayName: String?
) : Serializable
