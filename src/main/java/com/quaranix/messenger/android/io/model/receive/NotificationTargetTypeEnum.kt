package com.quaranix.messenger.android.io.model.receive

/**
 * The notification targets the app can open; [value] is the target name the server sends.
 * Notifications with any other target name are not stored.
 */
enum class NotificationTargetTypeEnum(val value: String) {
    USER("user"),
    EVENT("event"),
    COMMENT("comment"),
    WIKI_ARTICLE("wiki-article"),
    WORKSPACE("workspace"),
    WORKSPACE_LIST("workspace-list"),
    FILE("file"),
    WORKSPACE_REQUESTED("workspace-requested"),
    BLOG_ARTICLE("blog-article"),
    TIMELINE_ITEM("timeline-item")
}
