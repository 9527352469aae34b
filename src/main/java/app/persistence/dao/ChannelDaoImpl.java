/*
 * Room data access object for MessageAttachment rows, built on BaseDao. Every write opens a
 * transaction on the shared RoomDatabase and delegates to an adapter or to BaseDao. It then marks
 * the transaction successful and ends it in finally, so an exception rolls the work back. Inserts
 * go through an ArticleInsertAdapter and updates through a ChannelWriteAdapter.
 */
package app.persistence.dao;

import app.chat.model.MessageAttachment;

import androidx.room.RoomDatabase;

import java.util.ArrayList;

import java.util.List;


import app.persistence.base.BaseDao;

public final class ChannelDaoImpl extends BaseDao {
  public final ChannelRemoteKeysWriter channelDeleteAdapter;
  public final ChannelRemoteKeysWriter channelRemoteKeysWriter;
  public final ChannelWriteAdapter channelWriter;
  public final ArticleInsertAdapter channelUpsertAdapter;
  public final RoomDatabase db;

  /**
   * Every adapter is built on the same database passed here, so its statements run inside the
   * transactions this class opens.
   */
  public ChannelDaoImpl(RoomDatabase roomDatabase) {
    this.db = roomDatabase;
    this.channelUpsertAdapter = new ArticleInsertAdapter(this, roomDatabase, 28);
    new ChannelWriteAdapter(roomDatabase, 0);
    this.channelWriter = new ChannelWriteAdapter(roomDatabase, 1);
    this.channelDeleteAdapter = new ChannelRemoteKeysWriter(roomDatabase, 0);
    this.channelRemoteKeysWriter = new ChannelRemoteKeysWriter(roomDatabase, 1);
  }

  @Override // base.BaseDao
  public Object upsert(Object entityObject) {
    MessageAttachment value = (MessageAttachment) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.beginTransaction();
    try {
        super.upsert(value);
        roomDatabase.setTransactionSuccessful();
    } finally {
        roomDatabase.endTransaction();
    }
    return value;
  }

  @Override // base.BaseDao
  public void updateAll(ArrayList arrayList) {
    RoomDatabase roomDatabase = this.db;
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
        this.channelWriter.handleMultiple(arrayList);
        roomDatabase.setTransactionSuccessful();
    } finally {
        roomDatabase.endTransaction();
    }
  }

  @Override // base.BaseDao
  public void update(Object entityObject) {
    MessageAttachment value = (MessageAttachment) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
        this.channelWriter.handle(value);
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
        List result = this.channelUpsertAdapter.insertAndReturnIdsList(list);
        roomDatabase.setTransactionSuccessful();
        return result;
    } finally {
        roomDatabase.endTransaction();
    }
  }

  @Override // base.BaseDao
  public long insert(Object entityObject) {
    MessageAttachment entity = (MessageAttachment) entityObject;
    RoomDatabase roomDatabase = this.db;
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
        long rowId = this.channelUpsertAdapter.insertAndReturnId(entity);
        roomDatabase.setTransactionSuccessful();
        return rowId;
    } finally {
        roomDatabase.endTransaction();
    }
  }
}
