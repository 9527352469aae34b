package app.blog

import app.chat.model.NewsEntity

/**
 * The item of a comment screen that shows no item yet: an article with an empty id, whose
 * comments are neither loaded nor subscribed.
 */
fun emptyCommentable(): SubscribableTarget = NewsEntity("")

/** The target type whose server name is [value] ("blog-article", ...); throws for an unknown name. */
fun com.quaranix.messenger.android.io.model.receive.TargetTypeEnum.Companion.fromValue(value: String) =
    com.quaranix.messenger.android.io.model.receive.TargetTypeEnum.values().firstOrNull { it.value == value }
        ?: throw IllegalArgumentException("Unknown target type $value")
