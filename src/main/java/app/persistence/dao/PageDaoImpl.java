package app.persistence.dao;

import app.prefs.Converters;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import com.quaranix.messenger.android.io.persistence.data.Page;

import database.CompiledQuery;

import database.RoomDatabase;

import articles.ArticleLog;

import flows.DispatchersHelper;

import java.util.ArrayList;

import java.util.List;

import java.util.TreeMap;

import base.BaseDao;

import kotlinx.coroutines.flow.Flow;

/**
 * Same transaction pattern as the other DAOs: c() begins, s() marks success, n() in finally ends,
 * and each write path runs inside it.
 */
public final class PageDaoImpl extends BaseDao {
  public final Converters converters;
  public final PageRemoteKeysAdapter pageRemoteKeysDelete;
  public final PageRemoteKeysAdapter pageRemoteKeysInsert;
  public final PageWriter pageWriter;
  public final MultiTableInsertAdapter pageUpsertAdapter;
  public final RoomDatabase db;

  public PageDaoImpl(CoyoMemoryDatabase coyoMemoryDatabase) {
    // This DAO owns its Converters instance, which the adapters reach through this.
    this.converters = new Converters();
    this.db = coyoMemoryDatabase;
    this.pageUpsertAdapter = new MultiTableInsertAdapter(this, coyoMemoryDatabase, 4);
    // Discarded right away; only mode 1 of PageWriter is kept.
    new PageWriter(this, coyoMemoryDatabase, 0);
    this.pageWriter = new PageWriter(this, coyoMemoryDatabase, 1);
    this.pageRemoteKeysInsert = new PageRemoteKeysAdapter(coyoMemoryDatabase, 0);
    this.pageRemoteKeysDelete = new PageRemoteKeysAdapter(coyoMemoryDatabase, 1);
  }

  @Override // base.BaseDao
  public void updateAll(List list) {
    RoomDatabase roomDatabase = this.db;
    // updateAll and updateAndReturn skip the b() call that the insert and upsert paths make first.
    roomDatabase.c();
    try {
        // All pages in the list commit together or not at all.
        super.updateAll(list);
        roomDatabase.s();
    } finally {
        roomDatabase.n();
    }
  }

  @Override // base.BaseDao
  public Object updateAndReturn(Object entityObject) {
    Page page = (Page) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.c();
    try {
        super.updateAndReturn(page);
        roomDatabase.s();
    } finally {
        roomDatabase.n();
    }
    return page;
  }

  @Override // base.BaseDao
  public void upsertAll(ArrayList arrayList) {
    RoomDatabase roomDatabase = this.db;
    // b() before the transaction, as on every insert and upsert path here.
    roomDatabase.b();
    roomDatabase.c();
    try {
        this.pageWriter.handleAll(arrayList);
        roomDatabase.s();
    } finally {
        roomDatabase.n();
    }
  }

  @Override // base.BaseDao
  public void upsertEntity(Object entityObject) {
    Page page = (Page) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.b();
    roomDatabase.c();
    try {
        this.pageWriter.handle(page);
        roomDatabase.s();
    } finally {
        roomDatabase.n();
    }
  }

  @Override // base.BaseDao
  public List insertAndReturnIds(List list) {
    RoomDatabase roomDatabase = this.db;
    roomDatabase.b();
    roomDatabase.c();
    try {
        // Ids are returned in the order insertAndReturnIds gives them, and only after s().
        List result = this.pageUpsertAdapter.insertAndReturnIds(list);
        roomDatabase.s();
        return result;
    } finally {
        roomDatabase.n();
    }
  }

  @Override // base.BaseDao
  public long insertAndReturnId(Object entityObject) {
    Page entity = (Page) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.b();
    roomDatabase.c();
    try {
        long rowId = this.pageUpsertAdapter.insertAndReturnId(entity);
        roomDatabase.s();
        return rowId;
    } finally {
        roomDatabase.n();
    }
  }

  /**
   * Emits the page whose id or slug matches the value, and emits again whenever the page table
   * changes.
   */
  public Flow observePageByIdOrSlug(String pageIdOrSlug) {
    TreeMap treeMap = CompiledQuery.queryPool;
    // Takes a query with two placeholders from the shared pool; the same value is bound to both so
    // one string can match either column.
    CompiledQuery query = ArticleLog.acquireQuery(2, "SELECT * FROM page WHERE id = ? OR slug = ?");
    // A null value is bound as NULL, and NULL = NULL is never true in SQL, so nothing matches.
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
    // The table list tells the flow which table changes should re-run the query.
    return DispatchersHelper.createFlow(this.db, new String[]{"page"}, new PageFlowFactory(this, query, 0));
  }
}
