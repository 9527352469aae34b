/*
 * Concrete database class that lazily builds and caches one instance of each DAO, wipes every
 * table on request, and tells Room which tables to watch, how to open the SQLite file, and which
 * migrations and type converters it needs. Each DAO getter repeats the same double-checked pattern
 * over a volatile field, uses the database object itself as the shared lock, and passes this
 * database to the DAO it builds. clearAllTables and createInvalidationTracker both spell out the
 * same eighteen table names, so a table added to one list belongs in the other as well.
 * createOpenHelper plugs SchemaCallback, built with this database, into Room's open helper.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.persistence.dao.AnalyticsDao
import app.persistence.dao.AttachmentDao
import app.persistence.dao.AttachmentDownloadDao
import app.persistence.dao.AttachmentUploadDao
import app.persistence.dao.ChannelContactDao
import app.persistence.dao.ChannelDao
import app.persistence.dao.ChannelDraftDao
import app.persistence.dao.ChannelPinDao
import app.persistence.dao.ContactDao
import app.persistence.dao.CustomTranslationsDao
import app.persistence.dao.FileUploadDao
import app.persistence.dao.ChannelDaoImpl as MessageAttachmentDao
import app.persistence.dao.ChannelMessageDao as MessageDao
import app.persistence.dao.SyncMarkerDao as MessagesSyncMarkerDao
import app.persistence.dao.NewColleaguesDao
import app.persistence.dao.SendChannelReadDao
import app.persistence.dao.SendChannelReadDaoImpl
import app.persistence.dao.TimeTrackingDao
import app.persistence.dao.UnreadMessageCountDao

import java.util.Collections

import com.quaranix.messenger.android.io.persistence.schema.SchemaCallback

/**
 * Deprecation warnings are silenced for the whole class, so a deprecated Room member used anywhere
 * below compiles without a warning.
 */
@Suppress("DEPRECATION")
class CoyoDatabase_Impl : CoyoDatabase() {
  @Volatile
  @JvmField
  var _timeTrackingDao: TimeTrackingDao? = null

  @Volatile
  @JvmField
  var _analyticsDao: AnalyticsDao? = null

  @Volatile
  @JvmField
  var _customTranslationsDao: CustomTranslationsDao? = null

  @Volatile
  @JvmField
  var _attachmentDao: AttachmentDao? = null

  @Volatile
  @JvmField
  var _attachmentUploadDao: AttachmentUploadDao? = null

  @Volatile
  @JvmField
  var _attachmentDownloadDao: AttachmentDownloadDao? = null

  @Volatile
  @JvmField
  var _channelDao: ChannelDao? = null

  @Volatile
  var _messageAttachmentDao: MessageAttachmentDao? = null

  @Volatile
  @JvmField
  var _channelContactDao: ChannelContactDao? = null

  @Volatile
  @JvmField
  var _channelDraftDao: ChannelDraftDao? = null

  @Volatile
  @JvmField
  var _channelPinDao: ChannelPinDao? = null

  @Volatile
  @JvmField
  var _contactDao: ContactDao? = null

  @Volatile
  @JvmField
  var _fileUploadDao: FileUploadDao? = null

  @Volatile
  @JvmField
  var _messagesSyncMarkerDao: MessagesSyncMarkerDao? = null

  @Volatile
  @JvmField
  var _messageDao: MessageDao? = null

  @Volatile
  @JvmField
  var _newColleaguesDao: NewColleaguesDao? = null

  /**
   * Typed as the implementation class SendChannelReadDaoImpl rather than as the SendChannelReadDao
   * that its getter returns.
   */
  @Volatile
  @JvmField
  var _sendChannelReadDao: SendChannelReadDaoImpl? = null

  @Volatile
  @JvmField
  var _unreadMessageCountDao: UnreadMessageCountDao? = null

  /**
   * Double-checked lazy creation, the pattern every getter here repeats: a non-null field is
   * returned without locking, otherwise the field is checked again inside synchronized(this). If
   * threads A and B both see null, A takes the lock and builds the DAO; B then takes it, finds the
   * field set and returns A's instance, so only one is built.
   */
  public override fun attachmentUploadDao(): AttachmentUploadDao {
    if (_attachmentUploadDao != null) {
      return _attachmentUploadDao!!
    }
    // The lock is this database object, shared by all getters, so the first creation of two
    // different DAOs on two threads runs one after the other.
    synchronized(this) {
      if (_attachmentUploadDao == null) {
        _attachmentUploadDao = AttachmentUploadDao(this)
      }
      return _attachmentUploadDao!!
    }
  }

  public override fun attachmentDownloadDao(): AttachmentDownloadDao {
    if (_attachmentDownloadDao != null) {
      return _attachmentDownloadDao!!
    }
    synchronized(this) {
      if (_attachmentDownloadDao == null) {
        _attachmentDownloadDao = AttachmentDownloadDao(this)
      }
      return _attachmentDownloadDao!!
    }
  }

  public override fun channelDraftDao(): ChannelDraftDao {
    if (_channelDraftDao != null) {
      return _channelDraftDao!!
    }
    synchronized(this) {
      if (_channelDraftDao == null) {
        _channelDraftDao = ChannelDraftDao(this)
      }
      return _channelDraftDao!!
    }
  }

  public override fun messagesSyncMarkerDao(): MessagesSyncMarkerDao {
    if (_messagesSyncMarkerDao != null) {
      return _messagesSyncMarkerDao!!
    }
    synchronized(this) {
      if (_messagesSyncMarkerDao == null) {
        _messagesSyncMarkerDao = MessagesSyncMarkerDao(this)
      }
      return _messagesSyncMarkerDao!!
    }
  }

  public override fun newColleaguesDao(): NewColleaguesDao {
    if (_newColleaguesDao != null) {
      return _newColleaguesDao!!
    }
    synchronized(this) {
      if (_newColleaguesDao == null) {
        _newColleaguesDao = NewColleaguesDao(this)
      }
      return _newColleaguesDao!!
    }
  }

  public override fun fileUploadDao(): FileUploadDao {
    if (_fileUploadDao != null) {
      return _fileUploadDao!!
    }
    synchronized(this) {
      if (_fileUploadDao == null) {
        _fileUploadDao = FileUploadDao(this)
      }
      return _fileUploadDao!!
    }
  }

  public override fun attachmentDao(): AttachmentDao {
    if (_attachmentDao != null) {
      return _attachmentDao!!
    }
    synchronized(this) {
      if (_attachmentDao == null) {
        _attachmentDao = AttachmentDao(this)
      }
      return _attachmentDao!!
    }
  }

  public override fun channelPinDao(): ChannelPinDao {
    if (_channelPinDao != null) {
      return _channelPinDao!!
    }
    synchronized(this) {
      if (_channelPinDao == null) {
        _channelPinDao = ChannelPinDao(this)
      }
      return _channelPinDao!!
    }
  }

  public override fun timeTrackingDao(): TimeTrackingDao {
    if (_timeTrackingDao != null) {
      return _timeTrackingDao!!
    }
    synchronized(this) {
      if (_timeTrackingDao == null) {
        _timeTrackingDao = TimeTrackingDao(this)
      }
      return _timeTrackingDao!!
    }
  }

  public override fun customTranslationsDao(): CustomTranslationsDao {
    if (_customTranslationsDao != null) {
      return _customTranslationsDao!!
    }
    synchronized(this) {
      if (_customTranslationsDao == null) {
        _customTranslationsDao = CustomTranslationsDao(this)
      }
      return _customTranslationsDao!!
    }
  }

  public override fun contactDao(): ContactDao {
    if (_contactDao != null) {
      return _contactDao!!
    }
    synchronized(this) {
      if (_contactDao == null) {
        _contactDao = ContactDao(this)
      }
      return _contactDao!!
    }
  }

  /**
   * Empties all eighteen tables in one transaction, then checkpoints the write-ahead log and
   * compacts the file. If any DELETE throws, setTransactionSuccessful is skipped and
   * endTransaction rolls every deletion back, yet the checkpoint and the VACUUM in finally still
   * run before the exception propagates.
   */
  public override fun clearAllTables() {
    // Room's check throws when this is called on the main thread, unless the configuration allows
    // main-thread queries.
    super.assertNotMainThread()
    // Obtained before the try, so a failure to open the database throws with no transaction begun
    // and never reaches the finally block.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `attachment`")
      _db.execSQL("DELETE FROM `attachment_upload`")
      _db.execSQL("DELETE FROM `attachment_download`")
      _db.execSQL("DELETE FROM `channel_contact`")
      _db.execSQL("DELETE FROM `channel_draft`")
      _db.execSQL("DELETE FROM `unread_message_count`")
      _db.execSQL("DELETE FROM `channel`")
      _db.execSQL("DELETE FROM `channel_pin`")
      _db.execSQL("DELETE FROM `contact`")
      _db.execSQL("DELETE FROM `file_upload`")
      _db.execSQL("DELETE FROM `messages_syncmarker`")
      _db.execSQL("DELETE FROM `message`")
      _db.execSQL("DELETE FROM `message_attachment`")
      _db.execSQL("DELETE FROM `newColleagues`")
      _db.execSQL("DELETE FROM `send_channel_read`")
      _db.execSQL("DELETE FROM `time_tracking`")
      _db.execSQL("DELETE FROM `analytics_data`")
      _db.execSQL("DELETE FROM `custom_translations`")
      // Reached only when every DELETE succeeded; without it, endTransaction rolls the deletions
      // back.
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full checkpoint copies the write-ahead log's content into the main database file, and
      // the returned cursor is closed at once because only the side effect matters. If this method
      // ran inside an outer transaction on the same connection, endTransaction leaves that one
      // open, inTransaction stays true and VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside an open transaction
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Builds the tracker that notifies observers when one of the listed tables changes. No shadow
   * tables or views are declared, hence the two empty maps.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // These names must match the table names in the SQL exactly; a table left out here would not
    // notify its observers when written.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "attachment", "attachment_upload",
        "attachment_download", "channel", "channel_contact", "channel_draft", "channel_pin", "contact",
        "file_upload", "messages_syncmarker", "message", "message_attachment", "newColleagues",
        "send_channel_read", "unread_message_count", "time_tracking", "analytics_data",
        "custom_translations")
  }

  /**
   * The helper comes from config.sqliteOpenHelperFactory, so the factory chosen when the database
   * is built decides the SQLite implementation, and config.name decides the file.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // SchemaCallback receives this database, through which it reaches the internal dispatch hooks
    // declared in CoyoDatabase; RoomOpenHelper calls it while the file is created, opened or
    // migrated.
    val _openCallback = RoomOpenHelper(config, SchemaCallback(this, 39, 1),
        "a3a0881bc808257028787df7b4b3b15f", "b7b2f0ab22171d2d975af6af6a874a9d")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No automatic migrations are declared, so the spec map passed in is ignored and an empty list
   * is returned.
   */
  public override fun getAutoMigrations(
      autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return ArrayList()
  }

  /**
   * Empty, matching the lack of automatic migrations: Room needs no spec instances from the
   * builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    return HashSet()
  }

  /**
   * Maps each DAO class to an empty list, so Room requires no type converters to be supplied for
   * any DAO.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(AttachmentDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(AttachmentUploadDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(AttachmentDownloadDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ChannelDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ChannelContactDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ChannelDraftDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ChannelPinDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ContactDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(FileUploadDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(MessagesSyncMarkerDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(MessageDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(MessageAttachmentDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(NewColleaguesDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(SendChannelReadDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(UnreadMessageCountDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(TimeTrackingDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(AnalyticsDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(CustomTranslationsDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun analyticsDao(): AnalyticsDao {
    if (_analyticsDao != null) {
      return _analyticsDao!!
    }
    synchronized(this) {
      if (_analyticsDao == null) {
        _analyticsDao = AnalyticsDao(this)
      }
      return _analyticsDao!!
    }
  }

  /**
   * Same pattern as the other getters, but the object that is built and cached is
   * SendChannelReadDaoImpl, returned as its SendChannelReadDao type.
   */
  public override fun sendChannelReadDao(): SendChannelReadDao {
    if (_sendChannelReadDao != null) {
      return _sendChannelReadDao!!
    }
    synchronized(this) {
      if (_sendChannelReadDao == null) {
        _sendChannelReadDao = SendChannelReadDaoImpl(this)
      }
      return _sendChannelReadDao!!
    }
  }

  public override fun unreadMessageCountDao(): UnreadMessageCountDao {
    if (_unreadMessageCountDao != null) {
      return _unreadMessageCountDao!!
    }
    synchronized(this) {
      if (_unreadMessageCountDao == null) {
        _unreadMessageCountDao = UnreadMessageCountDao(this)
      }
      return _unreadMessageCountDao!!
    }
  }

  public override fun messageDao(): MessageDao {
    if (_messageDao != null) {
      return _messageDao!!
    }
    synchronized(this) {
      if (_messageDao == null) {
        _messageDao = MessageDao(this)
      }
      return _messageDao!!
    }
  }

  public override fun channelContactDao(): ChannelContactDao {
    if (_channelContactDao != null) {
      return _channelContactDao!!
    }
    synchronized(this) {
      if (_channelContactDao == null) {
        _channelContactDao = ChannelContactDao(this)
      }
      return _channelContactDao!!
    }
  }

  public override fun channelDao(): ChannelDao {
    if (_channelDao != null) {
      return _channelDao!!
    }
    synchronized(this) {
      if (_channelDao == null) {
        _channelDao = ChannelDao(this)
      }
      return _channelDao!!
    }
  }

  /**
   * MessageAttachmentDao is the alias imported above for ChannelDaoImpl; the instance is built and
   * cached like every other DAO.
   */
  public override fun messageAttachmentDao(): MessageAttachmentDao {
    if (_messageAttachmentDao != null) {
      return _messageAttachmentDao!!
    }
    synchronized(this) {
      if (_messageAttachmentDao == null) {
        _messageAttachmentDao = MessageAttachmentDao(this)
      }
      return _messageAttachmentDao!!
    }
  }
}
