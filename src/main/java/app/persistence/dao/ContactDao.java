package app.persistence.dao;

import adapter.ArticleInsertAdapter;
import base.BaseDao;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import sentinel.Database;
import app.chat.model.ContactRecord;
import app.prefs.Converters;

import java.util.ArrayList;
import java.util.List;

public final class ContactDao extends BaseDao {
   public final Database database;
   public final ArticleInsertAdapter insertAdapter;
   public final Converters converters = new Converters();
   public final ContactEntityDeleteOrUpdateAdapter updateAdapter;

   public ContactDao(CoyoMemoryDatabase database) {
      this.database = database;
      // The insert adapter is built with label 26; that label picks its statement inside
      // ArticleInsertAdapter.
      this.insertAdapter = new ArticleInsertAdapter(this, database, 26);
      // the delete adapter is created but not kept
      new ContactEntityDeleteOrUpdateAdapter(this, database, 0);
      this.updateAdapter = new ContactEntityDeleteOrUpdateAdapter(this, database, 1);
   }

   /**
    * Each write below runs in its own transaction, and endTransaction in finally rolls back unless
    * setTransactionSuccessful ran, so a failed statement leaves no partial write.
    */
   @Override
   public final long insert(Object item) {
      ContactRecord record = (ContactRecord)item;
      Database db = this.database;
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
      Database db = this.database;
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
      ContactRecord record = (ContactRecord)item;
      Database db = this.database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         this.updateAdapter.handle(record);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   /**
    * delete does not call assertNotSuspendingTransaction, unlike the other writes. It returns the
    * record it was passed.
    */
   @Override
   public final Object delete(Object item) {
      ContactRecord record = (ContactRecord)item;
      Database db = this.database;
      db.beginTransaction();

      try {
         super.delete(record);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

      return record;
   }

   @Override
   public final void updateAll(ArrayList items) {
      Database db = this.database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         // All items update in one transaction, so a single UPDATE OR ABORT failure discards the
         // whole batch.
         this.updateAdapter.handleMultiple(items);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }
}
