/*
 * Kinds of entity an analytics payload reports as entityType; @Keep keeps these constant names
 * intact.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

@Keep
enum class AnalyticsEventType {
    TIMELINE_ITEM,
    BLOG_ARTICLE,
    WIKI_ARTICLE,
    PAGE,
    WORKSPACE,
    LANDING_PAGE,
    APP
}
