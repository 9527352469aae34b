package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "wikiarticle": one wiki article. Read by Moshi through its Kotlin properties.
 */
@Keep
data class WikiArticleWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: WikiArticleWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
