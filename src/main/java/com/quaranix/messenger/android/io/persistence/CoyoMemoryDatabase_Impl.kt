/*
 * Supplies the concrete Room database behind CoyoMemoryDatabase. It builds the SQLite open helper
 * around a RoomOpenHelper and the CoyoMemoryOpenCallback, registers 26 tables with the
 * invalidation tracker, and can wipe all of them in one transaction. Each DAO-like object is
 * created at most once, on first request, by a Kotlin lazy field that receives this database.
 * Every accessor, under either naming scheme, reads one of those fields. No type converters or
 * auto-migrations are declared, so Room's setup finds only empty lists and collections.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.quaranix.messenger.android.io.persistence.callback.CoyoMemoryOpenCallback
import app.chat.CommentRepository
import app.persistence.dao.ArticleDao
import app.persistence.dao.AttachmentDao3
import app.persistence.dao.BaseEntityDao
import app.persistence.dao.CommentDao
import app.persistence.dao.CommentRow
import app.persistence.dao.CommunityDao
import app.persistence.dao.BaseEntityDao as ComposeUpdater
import app.persistence.dao.ContactDao
import app.persistence.dao.EntityDao
import app.persistence.dao.EventRemoteKeysDao
import app.persistence.dao.FileDetailsDao
import app.persistence.dao.MemoryEntityDao
import app.persistence.dao.NewsDao
import app.persistence.dao.NotificationDao
import app.persistence.dao.PageAppDao
import app.persistence.dao.PageAppDao2
import app.persistence.dao.PageAppsDao
import app.persistence.dao.PageDaoImpl
import app.persistence.dao.PollDao
import app.persistence.dao.ReactionDao
import app.persistence.dao.RecordDao
import app.persistence.dao.SyncDirection
import app.persistence.dao.AttachmentDao3 as SyncStateDao
import app.persistence.dao.ThreadDao
import app.persistence.dao.VideoPreviewDataDao
import app.persistence.dao.WikiArticleDao
import app.persistence.dao.WikiWidgetDao

/**
 * Room calls createOpenHelper and createInvalidationTracker while it initialises the database,
 * whereas the lazy fields below build their objects only when an accessor first asks for one.
 */
public class CoyoMemoryDatabase_Impl : CoyoMemoryDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls still construct a single
   * CommentRow, and every later call returns that same object; each field below follows the same
   * pattern.
   */
  private val _commentRow: Lazy<CommentRow> = lazy {
    CommentRow(this)
  }

  private val _eventRemoteKeysDao: Lazy<EventRemoteKeysDao> = lazy {
    EventRemoteKeysDao(this)
  }

  private val _fileDetailsDao: Lazy<FileDetailsDao> = lazy {
    FileDetailsDao(this)
  }

  private val _pageAppsDao: Lazy<PageAppsDao> = lazy {
    PageAppsDao(this)
  }

  private val _articleDao: Lazy<ArticleDao> = lazy {
    ArticleDao(this)
  }

  private val _contactDao: Lazy<ContactDao> = lazy {
    ContactDao(this)
  }

  private val _wikiWidgetDao: Lazy<WikiWidgetDao> = lazy {
    WikiWidgetDao(this)
  }

  private val _newsDao: Lazy<NewsDao> = lazy {
    NewsDao(this)
  }

  private val _notificationDao: Lazy<NotificationDao> = lazy {
    NotificationDao(this)
  }

  private val _pageDaoImpl: Lazy<PageDaoImpl> = lazy {
    PageDaoImpl(this)
  }

  private val _recordDao: Lazy<RecordDao> = lazy {
    RecordDao(this)
  }

  private val _memoryEntityDao: Lazy<MemoryEntityDao> = lazy {
    MemoryEntityDao(this)
  }

  private val _reactionDao: Lazy<ReactionDao> = lazy {
    ReactionDao(this)
  }

  private val _entityDao: Lazy<EntityDao> = lazy {
    EntityDao(this)
  }

  private val _pollDao: Lazy<PollDao> = lazy {
    PollDao(this)
  }

  /**
   * Fully qualified because app.chat.CommentDao is a different type from the
   * app.persistence.dao.CommentDao held in _commentDao2. getLikesDao and commentDaoLegacy return
   * this one, while getHomepageDao and commentDao return the other.
   */
  private val _commentDao: Lazy<app.chat.CommentDao> = lazy {
    app.chat.CommentDao(this)
  }

  private val _videoPreviewDataDao: Lazy<VideoPreviewDataDao> = lazy {
    VideoPreviewDataDao(this)
  }

  private val _pageAppDao: Lazy<PageAppDao> = lazy {
    PageAppDao(this)
  }

  private val _wikiArticleDao: Lazy<WikiArticleDao> = lazy {
    WikiArticleDao(this)
  }

  private val _threadDao: Lazy<ThreadDao> = lazy {
    ThreadDao(this)
  }

  private val _pageAppDao2: Lazy<PageAppDao2> = lazy {
    PageAppDao2(this)
  }

  /**
   * AttachmentDao3 is also imported under the alias SyncStateDao, so syncStateDao and
   * getCommunityDao both return this single instance.
   */
  private val _attachmentDao3: Lazy<AttachmentDao3> = lazy {
    AttachmentDao3(this)
  }

  private val _commentDao2: Lazy<CommentDao> = lazy {
    CommentDao(this)
  }

  private val _syncDirection: Lazy<SyncDirection> = lazy {
    SyncDirection(this)
  }

  /**
   * CommentRepository is built the same way as the DAOs, from this database, and it also appears
   * in the type-converter map below.
   */
  private val _commentRepository: Lazy<CommentRepository> = lazy {
    CommentRepository(this)
  }

  private val _communityDao: Lazy<CommunityDao> = lazy {
    CommunityDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper wraps the CoyoMemoryOpenCallback together with two identity hash strings,
    // which Room checks against the hash recorded in the database when it opens. The builder then
    // carries only the context, the name from the configuration and this callback, and the
    // configured factory creates the actual helper.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, CoyoMemoryOpenCallback(this, 72, 2), "e03e9e28a842be0c58383f3e49738363", "e843284849eae74a10652e6ce6adebb5")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because no shadow tables or views are tracked. The 26 names passed
    // afterwards are the tables observers can watch, and they match the tables cleared in
    // clearAllTables one for one and in the same order.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "attachment", "comment", "communities", "file_details", "homepage", "widget", "latest_blog_article", "wiki_article_widget", "latest_files", "video_preview_data", "likesEntity", "news", "page", "sender", "timelineItems", "permissions", "notification", "page_apps", "wiki_articles", "poll_answer", "RemoteKey", "bookmarkItems", "plugins", "event", "eventRemoteKeys", "launchpad_category")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread. All the DELETE statements then run inside one
    // transaction, so if any of them fails, setTransactionSuccessful is skipped and endTransaction
    // rolls all 26 back, leaving every table as it was.
    super.assertNotMainThread()
    // Fetched once before the transaction so the same handle serves the deletes, the checkpoint
    // query and the VACUUM.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `attachment`")
      _db.execSQL("DELETE FROM `comment`")
      _db.execSQL("DELETE FROM `communities`")
      _db.execSQL("DELETE FROM `file_details`")
      _db.execSQL("DELETE FROM `homepage`")
      _db.execSQL("DELETE FROM `widget`")
      _db.execSQL("DELETE FROM `latest_blog_article`")
      _db.execSQL("DELETE FROM `wiki_article_widget`")
      _db.execSQL("DELETE FROM `latest_files`")
      _db.execSQL("DELETE FROM `video_preview_data`")
      _db.execSQL("DELETE FROM `likesEntity`")
      _db.execSQL("DELETE FROM `news`")
      _db.execSQL("DELETE FROM `page`")
      _db.execSQL("DELETE FROM `sender`")
      _db.execSQL("DELETE FROM `timelineItems`")
      _db.execSQL("DELETE FROM `permissions`")
      _db.execSQL("DELETE FROM `notification`")
      _db.execSQL("DELETE FROM `page_apps`")
      _db.execSQL("DELETE FROM `wiki_articles`")
      _db.execSQL("DELETE FROM `poll_answer`")
      _db.execSQL("DELETE FROM `RemoteKey`")
      _db.execSQL("DELETE FROM `bookmarkItems`")
      _db.execSQL("DELETE FROM `plugins`")
      _db.execSQL("DELETE FROM `event`")
      _db.execSQL("DELETE FROM `eventRemoteKeys`")
      _db.execSQL("DELETE FROM `launchpad_category`")
      super.setTransactionSuccessful()
    } finally {
      // Runs whether the deletes succeeded or threw, so a failure still ends the transaction and
      // the checkpoint and VACUUM steps are still attempted before the exception propagates.
      super.endTransaction()
      // Flush the write-ahead log, then reclaim space when no transaction is open
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, endTransaction above closes only the nested one, inTransaction stays true,
      // and the vacuum is skipped.
      if ((!_db.inTransaction())) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each entry maps a class to an empty list, meaning it needs no type converter. SyncStateDao and
   * ComposeUpdater are import aliases: the first names AttachmentDao3, and the second names the
   * same key as the later BaseEntityDao put, which replaces it. The 28 puts therefore leave 27
   * entries.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(SyncStateDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(CommentDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(NewsDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(WikiArticleDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(PageDaoImpl::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(CommunityDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(PageAppDao2::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(PollDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(EntityDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(RecordDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(NotificationDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(WikiWidgetDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(FileDetailsDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(PageAppsDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(PageAppDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(ArticleDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(ContactDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(ThreadDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(VideoPreviewDataDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(CommentRepository::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(app.chat.CommentDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(ReactionDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(ComposeUpdater::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(SyncDirection::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(MemoryEntityDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(CommentRow::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(BaseEntityDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(EventRemoteKeysDao::class.java, emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * Returns a fresh empty set on each call, so Room has no auto-migration spec classes to look up
   * or instantiate.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecs: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecs
  }

  /**
   * Ignores specs and returns an empty list, so no automatic migration is ever applied between
   * schema versions.
   */
  public override fun getAutoMigrations(specs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Each get-prefixed override from here on reads one lazy field and so shares its instance with a
   * short-named accessor further down. For example, getRemoteKeyDao and commentRowDao return the
   * same CommentRow, and getPollDao and eventRemoteKeysDao return the same EventRemoteKeysDao.
   */
  public override fun getRemoteKeyDao(): CommentRow = _commentRow.value

  public override fun getPollDao(): EventRemoteKeysDao = _eventRemoteKeysDao.value

  public override fun getEventDao(): FileDetailsDao = _fileDetailsDao.value

  public override fun getPageAppsDao(): PageAppsDao = _pageAppsDao.value

  public override fun getBookmarkDao(): ArticleDao = _articleDao.value

  public override fun getEventRemoteKeyDao(): ContactDao = _contactDao.value

  public override fun getWidgetDao(): WikiWidgetDao = _wikiWidgetDao.value

  public override fun getPageDao(): NewsDao = _newsDao.value

  public override fun getLatestFilesDao(): NotificationDao = _notificationDao.value

  /**
   * Shares _pageDaoImpl with pageDao, so both calls yield one PageDaoImpl.
   */
  public override fun getPluginDao(): PageDaoImpl = _pageDaoImpl.value

  public override fun getWikiWidgetDao(): RecordDao = _recordDao.value

  public override fun getAttachmentDao(): MemoryEntityDao = _memoryEntityDao.value

  public override fun getFileDetailsDao(): ReactionDao = _reactionDao.value

  public override fun getSenderDao(): EntityDao = _entityDao.value

  public override fun getTimelineDao(): PollDao = _pollDao.value

  public override fun getLikesDao(): app.chat.CommentDao = _commentDao.value

  public override fun getNotificationDao(): VideoPreviewDataDao = _videoPreviewDataDao.value

  public override fun getPageAppDao(): PageAppDao = _pageAppDao.value

  public override fun getLaunchpadDao(): WikiArticleDao = _wikiArticleDao.value

  public override fun getCommentDao(): ThreadDao = _threadDao.value

  public override fun getDraftDao(): PageAppDao2 = _pageAppDao2.value

  /**
   * The declared type SyncStateDao is only an alias, so this is the same AttachmentDao3 object
   * that syncStateDao returns.
   */
  public override fun getCommunityDao(): SyncStateDao = _attachmentDao3.value

  public override fun getLatestBlogDao(): SyncDirection = _syncDirection.value

  /**
   * Returns the app.persistence.dao.CommentDao, not the app.chat type that getLikesDao returns.
   */
  public override fun getHomepageDao(): CommentDao = _commentDao2.value

  public override fun getVideoPreviewDao(): CommentRepository = _commentRepository.value

  public override fun getWikiArticleDao(): CommunityDao = _communityDao.value

  /**
   * CoyoMemoryDatabase's own accessors, each answered by the instance of its type above.
   */
  public override fun memoryEntityDao(): MemoryEntityDao = _memoryEntityDao.value

  /**
   * Reads the same field as getLatestBlogDao, so both calls return one SyncDirection object.
   */
  public override fun syncDirectionDao(): SyncDirection = _syncDirection.value

  public override fun syncStateDao(): SyncStateDao = _attachmentDao3.value

  public override fun reactionDao(): ReactionDao = _reactionDao.value

  public override fun entityDao(): EntityDao = _entityDao.value

  public override fun commentRowDao(): CommentRow = _commentRow.value

  public override fun videoPreviewDataDao(): VideoPreviewDataDao = _videoPreviewDataDao.value

  public override fun fileDetailsDao(): FileDetailsDao = _fileDetailsDao.value

  public override fun pageDao(): PageDaoImpl = _pageDaoImpl.value

  public override fun wikiArticleDao(): WikiArticleDao = _wikiArticleDao.value

  /**
   * Shares _commentDao2 with getHomepageDao; the app.chat variant is reached through
   * commentDaoLegacy instead.
   */
  public override fun commentDao(): CommentDao = _commentDao2.value

  public override fun newsDao(): NewsDao = _newsDao.value

  public override fun communityDao(): CommunityDao = _communityDao.value

  public override fun notificationDao(): NotificationDao = _notificationDao.value

  public override fun threadDao(): ThreadDao = _threadDao.value

  public override fun commentRepository(): CommentRepository = _commentRepository.value

  /**
   * Returns the WikiWidgetDao that getWidgetDao also returns, since both read _wikiWidgetDao.
   */
  public override fun pollOptionDao(): WikiWidgetDao = _wikiWidgetDao.value

  public override fun pollDao(): PollDao = _pollDao.value

  public override fun pageAppDao(): PageAppDao = _pageAppDao.value

  public override fun eventRemoteKeysDao(): EventRemoteKeysDao = _eventRemoteKeysDao.value

  public override fun articleDao(): ArticleDao = _articleDao.value

  public override fun pageAppContentDao(): PageAppsDao = _pageAppsDao.value

  /**
   * Same PageAppDao2 instance as getDraftDao.
   */
  public override fun readReceiptDao(): PageAppDao2 = _pageAppDao2.value

  public override fun cachedContactDao(): ContactDao = _contactDao.value

  /**
   * Returns the app.chat.CommentDao, the same object as getLikesDao, whereas commentDao above
   * returns the other CommentDao type.
   */
  public override fun commentDaoLegacy(): app.chat.CommentDao = _commentDao.value

  /**
   * Shares _recordDao with getWikiWidgetDao, so calling either one first constructs the RecordDao
   * and the other reuses it.
   */
  public override fun recordDao(): RecordDao = _recordDao.value
}
