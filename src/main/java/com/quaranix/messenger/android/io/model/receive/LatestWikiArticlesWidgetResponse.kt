package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "wiki": the latest articles of one wiki app. Read by Moshi through its Kotlin properties.
 */
@Keep
data class LatestWikiArticlesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: LatestWikiArticlesWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "wiki" widget; every value may be missing.
 */
@Keep
data class LatestWikiArticlesWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _app: WidgetAppResponse? = null,
    val title: String? = null,
    val articleCount: Int? = null
) : WidgetSettingsResponse(_hideMobile)
