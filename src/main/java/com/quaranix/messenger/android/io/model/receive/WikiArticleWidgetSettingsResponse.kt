package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Settings of a wiki-article widget: the article it shows. Both fields may be missing or null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WikiArticleWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _articleId: String?
) : WidgetSettingsResponse(_hideMobile)
