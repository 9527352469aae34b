package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "suggestedblogarticles": blog articles the server recommends to the user. Read by Moshi through its Kotlin properties.
 */
@Keep
data class RecommendedBlogArticlesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: RecommendedBlogArticlesWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "suggestedblogarticles" widget; every value may be missing.
 */
@Keep
data class RecommendedBlogArticlesWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val articleCount: Int? = null,
    val showTeaserText: Boolean? = null,
    val showTeaserImage: Boolean? = null,
    val layout: String? = null,
    val title: String? = null
) : WidgetSettingsResponse(_hideMobile)
