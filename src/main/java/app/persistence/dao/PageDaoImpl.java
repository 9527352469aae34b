/*
 * Room data access object for Page rows on a CoyoMemoryDatabase, built on BaseDao. Each write runs
 * in its own transaction on db. upsert and upsertAll hand off to the BaseDao versions, inserts use
 * the NotificationInsertAdapter and updates use the PageWriter. Each write commits only after
 * setTransactionSuccessful and ends in finally. observePageByIdOrSlug builds a query on the page
 * table and wraps it in a Flow through DaoSupport, which is given the page table name.
 */
package app.persistence.dao;

import app.prefs.Converters;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import com.quaranix.messenger.android.io.persistence.data.Page;

import androidx.room.RoomSQLiteQuery;

import androidx.room.RoomDatabase;



import java.util.ArrayList;

import java.util.List;

import java.util.TreeMap;

import app.persistence.base.BaseDao;

import kotlinx.coroutines.flow.Flow;

public final class PageDaoImpl extends BaseDao {
  /**
   * This field is assigned first in the constructor, before the adapters receive this, so it
   * already exists when they are built.
   */
  public final Converters converters;
  public final PageRemoteKeysAdapter pageRemoteKeysDelete;
  public final PageRemoteKeysAdapter pageRemoteKeysInsert;
  public final PageWriter pageWriter;
  public final NotificationInsertAdapter pageUpsertAdapter;
  public final RoomDatabase db;

  public PageDaoImpl(CoyoMemoryDatabase coyoMemoryDatabase) {
    this.converters = new Converters();
    this.db = coyoMemoryDatabase;
    this.pageUpsertAdapter = new NotificationInsertAdapter(this, coyoMemoryDatabase, 4);
    new PageWriter(this, coyoMemoryDatabase, 0);
    this.pageWriter = new PageWriter(this, coyoMemoryDatabase, 1);
    this.pageRemoteKeysInsert = new PageRemoteKeysAdapter(coyoMemoryDatabase, 0);
    this.pageRemoteKeysDelete = new PageRemoteKeysAdapter(coyoMemoryDatabase, 1);
  }

  @Override // base.BaseDao
  public void upsertAll(List list) {
    RoomDatabase roomDatabase = this.db;
    roomDatabase.beginTransaction();
    try {
        super.upsertAll(list);
        roomDatabase.setTransactionSuccessful();
    } finally {
        roomDatabase.endTransaction();
    }
  }

  @Override // base.BaseDao
  public Object upsert(Object entityObject) {
    Page page = (Page) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.beginTransaction();
    try {
        super.upsert(page);
        roomDatabase.setTransactionSuccessful();
    } finally {
        roomDatabase.endTransaction();
    }
    return page;
  }

  @Override // base.BaseDao
  public void updateAll(ArrayList arrayList) {
    RoomDatabase roomDatabase = this.db;
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
        this.pageWriter.handleMultiple(arrayList);
        roomDatabase.setTransactionSuccessful();
    } finally {
        roomDatabase.endTransaction();
    }
  }

  @Override // base.BaseDao
  public void update(Object entityObject) {
    Page page = (Page) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
        this.pageWriter.handle(page);
        roomDatabase.setTransactionSuccessful();
    } finally {
        roomDatabase.endTransaction();
    }
  }

  @Override // base.BaseDao
  public List insertAll(List list) {
    RoomDatabase roomDatabase = this.db;
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
        List result = this.pageUpsertAdapter.insertAndReturnIdsList(list);
        roomDatabase.setTransactionSuccessful();
        return result;
    } finally {
        roomDatabase.endTransaction();
    }
  }

  @Override // base.BaseDao
  public long insert(Object entityObject) {
    Page entity = (Page) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
        long rowId = this.pageUpsertAdapter.insertAndReturnId(entity);
        roomDatabase.setTransactionSuccessful();
        return rowId;
    } finally {
        roomDatabase.endTransaction();
    }
  }

  /**
   * The same argument is bound to both placeholders, so one value matches either id or slug. For
   * example, "abc" finds a page whose id or slug is "abc". A null binds NULL twice, and because =
   * NULL is never true, the query returns no rows.
   */
  public Flow observePageByIdOrSlug(String pageIdOrSlug) {
    TreeMap treeMap = RoomSQLiteQuery.queryPool;
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM page WHERE id = ? OR slug = ?", 2);
    if (pageIdOrSlug == null) {
        query.bindNull(1);
    } else {
        query.bindString(1, pageIdOrSlug);
    }
    if (pageIdOrSlug == null) {
        query.bindNull(2);
    } else {
        query.bindString(2, pageIdOrSlug);
    }
    // The query acquired from Room's pool is handed to a PageFlowFactory together with this dao.
    return DaoSupport.createFlow(this.db, new String[]{"page"}, new PageFlowFactory(this, query, 0));
  }
}
