/*
 * Declares a second Room database as an abstract RoomDatabase subclass with one abstract getter
 * per DAO, a second set of abstract get-prefixed getters, and three plain getters that forward to
 * two of them. senderDao and userDao both return whatever getSenderDao returns, and attachmentDao
 * returns whatever getCommunityDao returns, so a subclass supplies only the get-prefixed ones.
 * Three internal hooks replay Room's create, open and destructive-migration events onto the
 * registered callbacks; the open hook stores the connection and starts invalidation tracking
 * before any onOpen callback runs.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import app.persistence.dao.ArticleDao
import app.persistence.dao.CommentRow
import app.persistence.dao.ContactDao
import app.persistence.dao.PageAppDao2
import app.persistence.dao.PageAppsDao
import app.persistence.dao.PageDaoImpl
import app.persistence.dao.SyncDirection
import app.persistence.dao.WikiWidgetDao
import app.persistence.dao.ContactDao as CachedContactDao
import app.persistence.dao.CommentDao
import app.persistence.dao.CommentRow as CommentRowDao
import app.persistence.dao.CommunityDao
import app.persistence.dao.EntityDao
import app.persistence.dao.EventRemoteKeysDao
import app.persistence.dao.FileDetailsDao
import app.persistence.dao.MemoryEntityDao
import app.persistence.dao.NewsDao
import app.persistence.dao.NotificationDao
import app.persistence.dao.PageAppsDao as PageAppContentDao
import app.persistence.dao.PageAppDao
import app.persistence.dao.PageDaoImpl as PageDao
import app.persistence.dao.PollDao
import app.persistence.dao.WikiWidgetDao as PollOptionDao
import app.persistence.dao.ReactionDao
import app.persistence.dao.PageAppDao2 as ReadReceiptDao
import app.persistence.dao.RecordDao
import app.persistence.dao.SyncDirection as SyncDirectionDao
import app.persistence.dao.AttachmentDao3 as SyncStateDao
import app.persistence.dao.ThreadDao
import app.persistence.dao.VideoPreviewDataDao
import app.persistence.dao.WikiArticleDao

import app.chat.CommentRepository
import app.chat.CommentDao as LegacyCommentDao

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
     * Declared like a DAO getter, so a concrete subclass has to supply a CommentRepository
     * instance as well.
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
     * Comment DAO from app.chat under the LegacyCommentDao alias, separate from commentDao above,
     * which returns app.persistence.dao.CommentDao.
     */
    abstract fun commentDaoLegacy(): LegacyCommentDao
    abstract fun recordDao(): RecordDao

    /**
     * The getters that CoyoMemoryDatabase_Impl overrides, each with the type its instance has there.
     */
    abstract fun getRemoteKeyDao(): CommentRow
    abstract fun getPollDao(): EventRemoteKeysDao
    abstract fun getEventDao(): FileDetailsDao
    abstract fun getPageAppsDao(): PageAppsDao
    abstract fun getBookmarkDao(): ArticleDao
    abstract fun getEventRemoteKeyDao(): ContactDao
    abstract fun getWidgetDao(): WikiWidgetDao
    abstract fun getPageDao(): NewsDao
    abstract fun getLatestFilesDao(): NotificationDao
    abstract fun getPluginDao(): PageDaoImpl
    abstract fun getWikiWidgetDao(): RecordDao
    abstract fun getAttachmentDao(): MemoryEntityDao
    abstract fun getFileDetailsDao(): ReactionDao
    abstract fun getSenderDao(): EntityDao
    abstract fun getTimelineDao(): PollDao
    abstract fun getLikesDao(): LegacyCommentDao
    abstract fun getNotificationDao(): VideoPreviewDataDao
    abstract fun getPageAppDao(): PageAppDao
    abstract fun getLaunchpadDao(): WikiArticleDao
    abstract fun getCommentDao(): ThreadDao
    abstract fun getDraftDao(): PageAppDao2
    abstract fun getCommunityDao(): SyncStateDao
    abstract fun getLatestBlogDao(): SyncDirection
    abstract fun getHomepageDao(): CommentDao
    abstract fun getVideoPreviewDao(): CommentRepository
    abstract fun getWikiArticleDao(): CommunityDao

    /**
     * Sender rows, as CommentRepository reads them: the instance behind getSenderDao.
     */
    fun senderDao(): EntityDao = getSenderDao()

    /** The senders' DAO, as the likes sheet names it. */
    fun userDao(): EntityDao = getSenderDao()

    /**
     * Comment attachment rows (table attachment), as CommentRepository writes them: the instance
     * behind getCommunityDao.
     */
    fun attachmentDao(): SyncStateDao = getCommunityDao()

    /**
     * What Room's open callback does inside the database class when the schema has been created
     * or opened, called from CoyoMemoryOpenCallback: these members are reachable only from a
     * RoomDatabase subclass.
     */
    internal fun dispatchSchemaCreated(db: SupportSQLiteDatabase) {
        // With no registered callbacks, mCallbacks is null and the safe call runs nothing.
        mCallbacks?.forEach { it.onCreate(db) }
    }

    internal fun dispatchSchemaOpened(db: SupportSQLiteDatabase) {
        // Stored before the tracker is set up and before the onOpen callbacks run, so all of them
        // see this connection as the database's current one.
        mDatabase = db
        // Sets up invalidation tracking on this connection, so table observers work once the
        // callbacks start.
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    internal fun dispatchDestructiveMigration(db: SupportSQLiteDatabase) {
        // Each registered callback gets onDestructiveMigration with the same connection; nothing
        // happens when mCallbacks is null.
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }
}
