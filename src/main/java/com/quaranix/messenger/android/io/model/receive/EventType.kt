/*
 * Event kinds with the JSON names Moshi's enum conversion uses; @Keep guards the enum from being
 * removed or renamed by code shrinking.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
enum class EventType {
    @Json(name = "chat-message-created")
    CHAT_MESSAGE_CREATED,
    @Json(name = "chat-channel-read")
    CHAT_CHANNEL_READ,
    @Json(name = "timeline-item-received")
    TIMELINE_ITEM_RECEIVED,
    @Json(name = "timeline-read")
    TIMELINE_READ,
    @Json(name = "notification-seen")
    NOTIFICATION_SEEN,
    @Json(name = "notification-raised")
    NOTIFICATION_RAISED,
    @Json(name = "blog-article-published")
    BLOG_ARTICLE_PUBLISHED,
    @Json(name = "badge-count-update")
    BADGE_COUNT_UPDATE,
    @Json(name = "notification-stories")
    NOTIFICATION_STORIES,
    OTHER
}
