/*
 * Writes NotificationEntity rows through Room and holds the shared SQL statements for bulk
 * notification changes. Each write casts or forwards its argument to the insert adapter, the
 * update adapter or BaseDao, inside a begin, mark-successful, end transaction. The update adapter
 * uses label 1, so it runs the full-row UPDATE. The five query fields each fix one
 * NotificationQuery label.
 */
package app.persistence.dao;

import app.persistence.base.BaseDao;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import androidx.room.RoomDatabase;
import app.chat.model.NotificationEntity;
import app.prefs.Converters;

import java.util.ArrayList;
import java.util.List;

public final class NotificationDao extends BaseDao {
   public final RoomDatabase database;
   public final NotificationInsertAdapter insertAdapter;
   public final Converters converters = new Converters();
   public final NotificationDeleteOrUpdateAdapter updateAdapter;
   /**
    * Labels 0 to 4 map in order to the five statements in NotificationQuery. For example,
    * deleteByTargetQuery uses label 1: target id, type name and a created threshold, bound in that
    * order.
    */
   public final NotificationQuery deleteAllQuery;
   public final NotificationQuery deleteByTargetQuery;
   public final NotificationQuery deleteByTypeQuery;
   public final NotificationQuery markClickedQuery;
   public final NotificationQuery markSeenQuery;

   public NotificationDao(CoyoMemoryDatabase database) {
      this.database = database;
      this.insertAdapter = new NotificationInsertAdapter(this, database, 3);
      // the delete adapter is created but not kept
      new NotificationDeleteOrUpdateAdapter(this, database, 0);
      this.updateAdapter = new NotificationDeleteOrUpdateAdapter(this, database, 1);
      this.deleteAllQuery = new NotificationQuery(database, 0);
      this.deleteByTargetQuery = new NotificationQuery(database, 1);
      this.deleteByTypeQuery = new NotificationQuery(database, 2);
      this.markClickedQuery = new NotificationQuery(database, 3);
      this.markSeenQuery = new NotificationQuery(database, 4);
   }

   @Override
   public final long insert(Object item) {
      NotificationEntity entity = (NotificationEntity)item;
      RoomDatabase db = this.database;
      // The transaction closes in finally. If the insert throws, setTransactionSuccessful is
      // skipped and the transaction rolls back.
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      long id;
      try {
         id = this.insertAdapter.insertAndReturnId(entity);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

      return id;
   }

   @Override
   public final List insertAll(List items) {
      RoomDatabase db = this.database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      List ids;
      try {
         // Every item is inserted within one transaction, so a failure partway undoes the earlier
         // rows of the same call.
         ids = this.insertAdapter.insertAndReturnIdsList(items);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

      return ids;
   }

   @Override
   public final void update(Object item) {
      NotificationEntity entity = (NotificationEntity)item;
      RoomDatabase db = this.database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         // The entity is bound by NotificationDeleteOrUpdateAdapter.bindEntity and updated by id.
         // The returned count is dropped.
         this.updateAdapter.handle(entity);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   @Override
   public final Object upsert(Object item) {
      NotificationEntity entity = (NotificationEntity)item;
      RoomDatabase db = this.database;
      db.beginTransaction();

      try {
         super.upsert(entity);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

      return entity;
   }

   @Override
   public final void upsertAll(List items) {
      RoomDatabase db = this.database;
      db.beginTransaction();

      try {
         super.upsertAll(items);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   @Override
   public final void updateAll(ArrayList items) {
      RoomDatabase db = this.database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         // All entities are updated in one transaction, each matched on its own id.
         this.updateAdapter.handleMultiple(items);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }
}
