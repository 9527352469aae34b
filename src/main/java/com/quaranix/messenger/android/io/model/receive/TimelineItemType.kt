package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The kinds of timeline items; value is the view type the timeline list uses for the kind.
 */
@Keep
enum class TimelineItemType(val value: Int) {
    CREATE_ITEM(0),
    POST(1),
    PRAISE(2),
    SHARED_POST(3),
    WIKI(4),
    EVENT(5),
    PAGE(6),
    COMMUNITY(7),
    BLOG(8),
    STORY_POST(9),
    INSIGHTS_SURVEY(10),
    IMAGE(11),
    ARTICLE(12),
    ARTICLEPROFILE(13),
    NEWS(14),
    GALLERY(15),
    OTHER(16);

    companion object {
        /** The kinds by name, as the server spells the item type. */
        val map: Map<String, TimelineItemType> = values().associateBy { it.name }
    }
}
