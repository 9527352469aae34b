package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "blog": the latest articles of the chosen blog apps. Read by Moshi through its Kotlin properties.
 */
@Keep
data class LatestBlogArticlesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: LatestBlogArticlesWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "blog" widget; every value may be missing.
 */
@Keep
data class LatestBlogArticlesWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _app: List<AppIdResponse>? = null,
    val articleCount: Int? = null,
    val showTeaserImage: Boolean? = null,
    val sourceSelection: String? = null,
    val onlySubscribed: Boolean? = null,
    val onlyAutoSubscribed: Boolean? = null,
    val showTeaserText: Boolean? = null,
    val title: String? = null,
    val hashtagLabels: List<String>? = null
) : WidgetSettingsResponse(_hideMobile)
