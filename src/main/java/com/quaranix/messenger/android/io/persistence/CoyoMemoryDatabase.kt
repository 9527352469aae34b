package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase

import app.persistence.dao.ArticleDao
import dao.CachedContactDao
import dao.CommentDao
import dao.CommentRowDao
import app.persistence.dao.CommunityDao
import app.persistence.dao.EntityDao
import app.persistence.dao.EventRemoteKeysDao
import app.persistence.dao.FileDetailsDao
import app.persistence.dao.MemoryEntityDao
import app.persistence.dao.NewsDao
import app.persistence.dao.NotificationDao
import dao.PageAppContentDao
import app.persistence.dao.PageAppDao
import dao.PageDao
import app.persistence.dao.PollDao
import dao.PollOptionDao
import app.persistence.dao.ReactionDao
import dao.ReadReceiptDao
import app.persistence.dao.RecordDao
import dao.SyncDirectionDao
import dao.SyncStateDao
import app.persistence.dao.ThreadDao
import app.persistence.dao.VideoPreviewDataDao
import app.persistence.dao.WikiArticleDao

import app.chat.CommentRepository
import storage.LegacyCommentDao

/**
 * Room database holding feed, comment, poll and sync state DAOs, kept apart from CoyoDatabase's
 * message and channel tables.
 */
abstract class CoyoMemoryDatabase : RoomDatabase() {
    abstract fun memoryEntityDao(): MemoryEntityDao
    abstract fun syncDirectionDao(): SyncDirectionDao
    abstract fun syncStateDao(): SyncStateDao
    abstract fun reactionDao(): ReactionDao
    abstract fun entityDao(): EntityDao
    abstract fun commentRowDao(): CommentRowDao
    abstract fun videoPreviewDataDao(): VideoPreviewDataDao
    abstract fun fileDetailsDao(): FileDetailsDao
    abstract fun pageDao(): PageDao
    abstract fun wikiArticleDao(): WikiArticleDao
    abstract fun commentDao(): CommentDao
    abstract fun newsDao(): NewsDao
    abstract fun communityDao(): CommunityDao
    abstract fun notificationDao(): NotificationDao
    abstract fun threadDao(): ThreadDao
    /**
     * Returns a repository type, not a DAO, so the subclass must be able to build it from this
     * database.
     */
    abstract fun commentRepository(): CommentRepository
    abstract fun pollOptionDao(): PollOptionDao
    abstract fun pollDao(): PollDao
    abstract fun pageAppDao(): PageAppDao
    abstract fun eventRemoteKeysDao(): EventRemoteKeysDao
    abstract fun articleDao(): ArticleDao
    abstract fun pageAppContentDao(): PageAppContentDao
    abstract fun readReceiptDao(): ReadReceiptDao
    abstract fun cachedContactDao(): CachedContactDao
    /**
     * Kept beside commentDao so both comment access paths read from the same database instance.
     */
    abstract fun commentDaoLegacy(): LegacyCommentDao
    abstract fun recordDao(): RecordDao
}
