package app.persistence.dao;

import app.chat.model.MessageAttachment;

import database.RoomDatabase;

import java.util.ArrayList;

import java.util.List;

import adapters.ArticleInsertAdapter;

import base.BaseDao;

/**
 * Every write runs inside one database transaction: c() begins it, s() marks it successful, and
 * n() in finally ends it, so a write that throws before s() is not committed.
 */
public final class ChannelDaoImpl extends BaseDao {
  public final ChannelRemoteKeysWriter channelDeleteAdapter;
  public final ChannelRemoteKeysWriter channelRemoteKeysWriter;
  public final ChannelWriteAdapter channelWriter;
  public final ArticleInsertAdapter channelUpsertAdapter;
  public final RoomDatabase db;

  public ChannelDaoImpl(RoomDatabase roomDatabase) {
    this.db = roomDatabase;
    this.channelUpsertAdapter = new ArticleInsertAdapter(this, roomDatabase, 28);
    // Constructed but not stored, so mode 0 of ChannelWriteAdapter is never used by this DAO.
    new ChannelWriteAdapter(roomDatabase, 0);
    this.channelWriter = new ChannelWriteAdapter(roomDatabase, 1);
    this.channelDeleteAdapter = new ChannelRemoteKeysWriter(roomDatabase, 0);
    this.channelRemoteKeysWriter = new ChannelRemoteKeysWriter(roomDatabase, 1);
  }

  @Override // base.BaseDao
  public Object updateAndReturn(Object entityObject) {
    MessageAttachment value = (MessageAttachment) entityObject;
    RoomDatabase roomDatabase = this.db;
    // Unlike the other writes, no b() call comes before the transaction here.
    roomDatabase.c();
    try {
        // The same object is returned whether or not any row changed.
        super.updateAndReturn(value);
        roomDatabase.s();
    } finally {
        roomDatabase.n();
    }
    return value;
  }

  @Override // base.BaseDao
  public void upsertAll(ArrayList arrayList) {
    RoomDatabase roomDatabase = this.db;
    // b() is called before the transaction begins on every insert and upsert path.
    roomDatabase.b();
    roomDatabase.c();
    try {
        // The whole list is written in one transaction, so one failure leaves none of its rows
        // committed.
        this.channelWriter.handleAll(arrayList);
        roomDatabase.s();
    } finally {
        roomDatabase.n();
    }
  }

  @Override // base.BaseDao
  public void upsertEntity(Object entityObject) {
    MessageAttachment value = (MessageAttachment) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.b();
    roomDatabase.c();
    try {
        this.channelWriter.handle(value);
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
        // The result is returned only after s(); finally still runs n() before the method returns.
        List result = this.channelUpsertAdapter.insertAndReturnIds(list);
        roomDatabase.s();
        return result;
    } finally {
        roomDatabase.n();
    }
  }

  @Override // base.BaseDao
  public long insertAndReturnId(Object entityObject) {
    MessageAttachment entity = (MessageAttachment) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.b();
    roomDatabase.c();
    try {
        long rowId = this.channelUpsertAdapter.insertAndReturnId(entity);
        roomDatabase.s();
        return rowId;
    } finally {
        roomDatabase.n();
    }
  }
}
