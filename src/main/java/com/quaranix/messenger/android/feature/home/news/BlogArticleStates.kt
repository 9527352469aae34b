package com.quaranix.messenger.android.feature.home.news

import app.chat.model.NewsEntity
import com.quaranix.messenger.android.io.persistence.data.Comment

/** A blog article with the reaction the user gave it (null: none). */
data class NewsWithReactionState(val news: NewsEntity, val reactionId: String?)

/** A comment on the article with the reaction the user gave it (null: none). */
data class ChatMessageWithReactionState(val comment: Comment, val reactionId: String?)

/** What the article details screen shows: the article and its comments. */
data class BlogArticleViewState(
    val article: NewsWithReactionState?,
    val comments: List<ChatMessageWithReactionState>,
)

/** One reaction (like) on the article: who gave it, and which reaction it is. */
data class ReactionStubEntity(val senderId: String, val reactionId: String?)

/** What the article details screen shares with the screens it opens: the article and its sender. */
data class BlogArticleDetailsSharedDataModel(val articleId: String, val senderId: String?)
