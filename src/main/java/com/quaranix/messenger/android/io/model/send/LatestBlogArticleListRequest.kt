/*
 * Moshi-codegen request body for fetching the latest blog articles, where the last three nullable
 * fields may be omitted and the others are required.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LatestBlogArticleListRequest(
    val appIds: List<String>,
    val count: Int,
    val sourceSelection: String,
    val onlySubscribed: Boolean?,
    val onlyAutoSubscribed: Boolean?,
    val hashtagLabels: List<String>?
)
