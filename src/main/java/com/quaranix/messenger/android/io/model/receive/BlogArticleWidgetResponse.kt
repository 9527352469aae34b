package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "blogarticle": one blog article. Read by Moshi through its Kotlin properties.
 */
@Keep
data class BlogArticleWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: BlogArticleWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "blogarticle" widget; every value may be missing.
 */
@Keep
data class BlogArticleWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _articleId: String? = null
) : WidgetSettingsResponse(_hideMobile)
