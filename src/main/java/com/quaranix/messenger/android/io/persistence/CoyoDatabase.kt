package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase

import app.persistence.dao.AnalyticsDao
import app.persistence.dao.AttachmentDao
import dao.AttachmentDownloadDao
import app.persistence.dao.AttachmentUploadDao
import dao.ChannelContactDao
import dao.ChannelDao
import app.persistence.dao.ChannelDraftDao
import dao.ChannelPinDao
import app.persistence.dao.ContactDao
import dao.CustomTranslationsDao
import app.persistence.dao.FileUploadDao
import dao.MessageDao
import dao.MessagesSyncMarkerDao
import dao.NewColleaguesDao
import dao.SendChannelReadDao
import dao.TimeTrackingDao
import dao.UnreadMessageCountDao

/**
 * Room database declaring the DAO accessors; the concrete subclass supplies the lazily created,
 * cached instances.
 */
abstract class CoyoDatabase : RoomDatabase() {
    /**
     * Each accessor is expected to return the same DAO instance for the life of this database
     * object.
     */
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
}
