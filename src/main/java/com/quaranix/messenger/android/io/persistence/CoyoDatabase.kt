/*
 * Declares the app's Room database as an abstract RoomDatabase subclass in which every DAO getter
 * is abstract, so a subclass supplies and caches the concrete instances. Besides the getters it
 * exposes three internal hooks that replay Room's create, open and destructive-migration events
 * onto the registered callbacks. The open hook stores the connection and starts invalidation
 * tracking before any onOpen callback sees the database.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import app.persistence.dao.AnalyticsDao
import app.persistence.dao.AttachmentDao
import app.persistence.dao.AttachmentDownloadDao
import app.persistence.dao.AttachmentUploadDao
import app.persistence.dao.ChannelContactDao
import app.persistence.dao.ChannelDao
import app.persistence.dao.ChannelDaoImpl as MessageAttachmentDao
import app.persistence.dao.ChannelDraftDao
import app.persistence.dao.ChannelPinDao
import app.persistence.dao.ContactDao
import app.persistence.dao.CustomTranslationsDao
import app.persistence.dao.FileUploadDao
import app.persistence.dao.ChannelMessageDao as MessageDao
import app.persistence.dao.SyncMarkerDao as MessagesSyncMarkerDao
import app.persistence.dao.NewColleaguesDao
import app.persistence.dao.SendChannelReadDao
import app.persistence.dao.TimeTrackingDao
import app.persistence.dao.UnreadMessageCountDao

abstract class CoyoDatabase : RoomDatabase() {
    abstract fun attachmentUploadDao(): AttachmentUploadDao
    abstract fun attachmentDownloadDao(): AttachmentDownloadDao
    abstract fun channelDraftDao(): ChannelDraftDao
    abstract fun messagesSyncMarkerDao(): MessagesSyncMarkerDao
    abstract fun newColleaguesDao(): NewColleaguesDao
    abstract fun fileUploadDao(): FileUploadDao
    abstract fun attachmentDao(): AttachmentDao
    abstract fun channelPinDao(): ChannelPinDao
    abstract fun timeTrackingDao(): TimeTrackingDao
    abstract fun customTranslationsDao(): CustomTranslationsDao
    abstract fun contactDao(): ContactDao
    abstract fun analyticsDao(): AnalyticsDao
    abstract fun sendChannelReadDao(): SendChannelReadDao
    abstract fun unreadMessageCountDao(): UnreadMessageCountDao
    abstract fun messageDao(): MessageDao
    abstract fun channelContactDao(): ChannelContactDao
    abstract fun channelDao(): ChannelDao

    /** The `message_attachment` links between messages and their attachments. */
    abstract fun messageAttachmentDao(): MessageAttachmentDao

    /**
     * What Room's open callback does inside the database class when the schema has been created
     * or opened, called from SchemaCallback: these members are reachable only from a RoomDatabase
     * subclass.
     */
    internal fun dispatchSchemaCreated(db: SupportSQLiteDatabase) {
        // mCallbacks is null when no callbacks were registered; the safe call then skips the loop
        // and nothing happens.
        mCallbacks?.forEach { it.onCreate(db) }
    }

    internal fun dispatchSchemaOpened(db: SupportSQLiteDatabase) {
        // The connection is stored first and tracking is set up next, so by the time any onOpen
        // callback runs, the database object already holds this connection and can report table
        // changes.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    /**
     * Passes the same connection to each registered callback's onDestructiveMigration; like the
     * other hooks it does nothing when mCallbacks is null.
     */
    internal fun dispatchDestructiveMigration(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }
}
