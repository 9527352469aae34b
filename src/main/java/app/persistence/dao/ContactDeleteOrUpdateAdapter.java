/*
 * Builds Room delete and update statements for the contact table and binds a Contact's fields into
 * them. A label chosen at construction selects the mode. 0 means delete by id, and any other value
 * means overwrite every column of the row whose id matches. createQuery supplies the SQL, and bind
 * forwards to bindEntity. bindEntity fills the placeholders in exactly the order the SQL lists
 * them, so the two methods must change together.
 */
package app.persistence.dao;

import app.chat.model.CustomPropertiesKt;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.chat.model.Contact;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ContactDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   /**
    * Only 0 is tested. Every other value, including the 1 that ContactDao passes, selects the
    * update statement.
    */
   public final int label;
   public final ContactDao dao;

   public ContactDeleteOrUpdateAdapter(ContactDao dao, RoomDatabase database, int label) {
      super(database);
      this.label = label;
      this.dao = dao;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      // Both branches do the same thing, because the per-label differences live inside bindEntity,
      // which switches on the label again.
      switch (this.label) {
         case 0:
            this.bindEntity(statement, (Contact)item);
            return;
         default:
            this.bindEntity(statement, (Contact)item);
      }
   }

   @Override
   public final String createQuery() {
      // The UPDATE lists 41 SET columns and then a WHERE on id, so it has 42 placeholders. OR
      // ABORT makes a constraint violation abort the statement.
      switch (this.label) {
         case 0:
            return "DELETE FROM `contact` WHERE `id` = ?";
         default:
            return "UPDATE OR ABORT `contact` SET `id` = ?,`updatedId` = ?,`firstName` = ?,`lastName` = ?,`displayName` = ?,`active` = ?,`follow` = ?,`email` = ?,`status` = ?,`company` = ?,`jobTitle` = ?,`department` = ?,`mobile` = ?,`phone` = ?,`location` = ?,`website` = ?,`languages` = ?,`homeTown` = ?,`skype` = ?,`xing` = ?,`linkedin` = ?,`twitter` = ?,`facebook` = ?,`office` = ?,`education` = ?,`interests` = ?,`projects` = ?,`expertise` = ?,`about` = ?,`displayNameInitials` = ?,`color` = ?,`avatar` = ?,`birthday` = ?,`externalWorkspaceMember` = ?,`slug` = ?,`interactions` = ?,`customProperties` = ?,`cover` = ?,`room` = ?,`haiiloPronouns` = ?,`hasMessagingPermission` = ? WHERE `id` = ?";
      }
   }

   /**
    * Nullable strings go through bindNull or bindString. Booleans are stored as 1 or 0, and
    * numeric fields go through bindLong. Each index must equal the position of its placeholder in
    * createQuery; a shift of one would write every later value into the wrong column.
    */
   public final void bindEntity(SupportSQLiteStatement statement, Contact contact) {
      switch (this.label) {
         case 0:
            // The DELETE has a single placeholder, so only the id is bound here.
            String id = contact.getId();
            if (id == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, id);
            }
            break;
         default:
            // Index 1 is the SET value for id. The same id is bound again at index 42 for the
            // WHERE clause, so the primary key is rewritten to itself.
            id = contact.getId();
            if (id == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, id);
            }

            // updatedId is bound as a long without a null check, so its getter yields a primitive.
            statement.bindLong(2, contact.getUpdatedId());
            String value = contact.getFirstName();
            if (value == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value);
            }

            value = contact.getLastName();
            if (value == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value);
            }

            value = contact.getDisplayName();
            if (value == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value);
            }

            // For example, active true and follow false bind 1 at index 6 and 0 at index 7.
            statement.bindLong(6, contact.getActive() ? 1L : 0L);
            statement.bindLong(7, contact.getFollow() ? 1L : 0L);
            // Indexes 8 to 33 follow the same null-or-string pattern, one per text column, in the
            // column order of the UPDATE.
            value = contact.getEmail();
            if (value == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value);
            }

            value = contact.getStatus();
            if (value == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value);
            }

            value = contact.getCompany();
            if (value == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value);
            }

            value = contact.getJobTitle();
            if (value == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value);
            }

            value = contact.getDepartment();
            if (value == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value);
            }

            value = contact.getMobile();
            if (value == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, value);
            }

            value = contact.getPhone();
            if (value == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, value);
            }

            value = contact.getLocation();
            if (value == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, value);
            }

            value = contact.getWebsite();
            if (value == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, value);
            }

            value = contact.getLanguages();
            if (value == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, value);
            }

            value = contact.getHomeTown();
            if (value == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, value);
            }

            value = contact.getSkype();
            if (value == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, value);
            }

            value = contact.getXing();
            if (value == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, value);
            }

            value = contact.getLinkedin();
            if (value == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, value);
            }

            value = contact.getTwitter();
            if (value == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, value);
            }

            value = contact.getFacebook();
            if (value == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, value);
            }

            value = contact.getOffice();
            if (value == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, value);
            }

            value = contact.getEducation();
            if (value == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, value);
            }

            value = contact.getInterests();
            if (value == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, value);
            }

            value = contact.getProjects();
            if (value == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, value);
            }

            value = contact.getExpertise();
            if (value == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, value);
            }

            value = contact.getAbout();
            if (value == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, value);
            }

            value = contact.getDisplayNameInitials();
            if (value == null) {
               statement.bindNull(30);
            } else {
               statement.bindString(30, value);
            }

            value = contact.getColor();
            if (value == null) {
               statement.bindNull(31);
            } else {
               statement.bindString(31, value);
            }

            value = contact.getAvatar();
            if (value == null) {
               statement.bindNull(32);
            } else {
               statement.bindString(32, value);
            }

            value = contact.getBirthday();
            if (value == null) {
               statement.bindNull(33);
            } else {
               statement.bindString(33, value);
            }

            // externalWorkspaceMember is stored as 1 or 0 at index 34, between the birthday and
            // slug strings.
            statement.bindLong(34, contact.getExternalWorkspaceMember() ? 1L : 0L);
            value = contact.getSlug();
            if (value == null) {
               statement.bindNull(35);
            } else {
               statement.bindString(35, value);
            }

            // The interactions count is written as a long. ContactUpdateQuery label 2 increments
            // this same column in SQL.
            statement.bindLong(36, contact.getInteractions());
            // Custom properties are serialised to a JSON string before binding. A null result from
            // toJsonString stores NULL in the column.
            value = CustomPropertiesKt.toJsonString(contact.getCustomProperties());
            if (value == null) {
               statement.bindNull(37);
            } else {
               statement.bindString(37, value);
            }

            value = contact.getCover();
            if (value == null) {
               statement.bindNull(38);
            } else {
               statement.bindString(38, value);
            }

            value = contact.getRoom();
            if (value == null) {
               statement.bindNull(39);
            } else {
               statement.bindString(39, value);
            }

            // The pronouns value fills the 40th SET column; the column name differs from the
            // getter name.
            value = contact.getPronouns();
            if (value == null) {
               statement.bindNull(40);
            } else {
               statement.bindString(40, value);
            }

            // Index 41 is the last SET value; hasMessagingPermission is stored as 1 or 0.
            statement.bindLong(41, contact.getHasMessagingPermission() ? 1L : 0L);
            // Index 42 feeds WHERE id = ?. If the id is null, NULL is bound, and since id = NULL
            // is never true in SQL, no row is updated.
            id = contact.getId();
            if (id == null) {
               statement.bindNull(42);
            } else {
               statement.bindString(42, id);
            }
      }

   }
}
