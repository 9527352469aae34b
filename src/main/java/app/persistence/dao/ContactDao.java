/*
 * Writes Contact rows through Room. Each write method casts or forwards its argument to an adapter
 * or to BaseDao, and wraps the call in one database transaction. The update adapter is built with
 * label 1, so it runs the full-row UPDATE from ContactDeleteOrUpdateAdapter.
 */
package app.persistence.dao;

import app.persistence.base.BaseDao;

import androidx.room.RoomDatabase;
import app.chat.model.Contact;
import app.prefs.Converters;

import java.util.ArrayList;
import java.util.List;

public final class ContactDao extends BaseDao {
   public final RoomDatabase database;
   public final ArticleInsertAdapter insertAdapter;
   public final Converters converters = new Converters();
   public final ContactDeleteOrUpdateAdapter updateAdapter;

   public ContactDao(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new ArticleInsertAdapter(this, database, 26);
      // the delete adapter is created but not kept
      new ContactDeleteOrUpdateAdapter(this, database, 0);
      this.updateAdapter = new ContactDeleteOrUpdateAdapter(this, database, 1);
   }

   /**
    * Returns the row id that the insert adapter reports for the single record.
    */
   @Override
   public final long insert(Object item) {
      Contact record = (Contact)item;
      RoomDatabase db = this.database;
      // The assertion runs before the transaction opens. endTransaction sits in finally, so a
      // thrown exception ends the transaction without it being marked successful, and Room rolls
      // it back.
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      long id;
      try {
         id = this.insertAdapter.insertAndReturnId(record);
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
         ids = this.insertAdapter.insertAndReturnIdsList(items);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

      return ids;
   }

   @Override
   public final void update(Object item) {
      Contact record = (Contact)item;
      RoomDatabase db = this.database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         // handle binds the record through ContactDeleteOrUpdateAdapter.bindEntity and runs the
         // UPDATE. Its affected-row count is not used here.
         this.updateAdapter.handle(record);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   @Override
   public final Object upsert(Object item) {
      Contact record = (Contact)item;
      RoomDatabase db = this.database;
      db.beginTransaction();

      try {
         super.upsert(record);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

      return record;
   }

   @Override
   public final void updateAll(ArrayList items) {
      RoomDatabase db = this.database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         // All rows are updated inside one transaction, so either every update commits or none
         // does.
         this.updateAdapter.handleMultiple(items);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }
}
