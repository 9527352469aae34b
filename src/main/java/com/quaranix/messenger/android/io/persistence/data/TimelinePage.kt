package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A page as a timeline item refers to it. public_ (JSON "public") and active default to false
 * when the JSON leaves them out.
 */
@JsonClass(generateAdapter = true)
data class TimelinePage(
    val id: String,
    val slug: String,
    val name: String,
    val typeName: String,
    val title: String,
    val description: String?,
    val displayNameInitials: String,
    val target: ArticleTarget?,
    val subscriptions: Int?,
    val imageUrls: ImageUrls?,
    @Json(name = "public")
    val public_: Boolean = false,
    val active: Boolean = false,
    val authorId: String?,
    val color: String?
)
