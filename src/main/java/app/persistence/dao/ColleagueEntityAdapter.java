/*
 * Binds NewColleague objects to one of two Room statements on the newColleagues table, chosen by
 * the variant given to the constructor. Variant 0 deletes the row whose id matches, and any other
 * variant rewrites every column of the row found by id. Room calls createQuery to get the SQL and
 * the Object overload of bind for each entity. That overload casts the entity and forwards it to
 * the typed bind, which fills the placeholders in the order createQuery lists them. Both switches
 * read the same final field, so the SQL and the binding stay paired.
 */
package app.persistence.dao;

import app.chat.model.NewColleague;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ColleagueEntityAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes by id, any other value updates the whole row.
    public final int variant;

    public ColleagueEntityAdapter(RoomDatabase database, int i) {
        super(database);
        this.variant = i;
    }

    /**
     * In the update form, placeholders 1 to 10 take the new column values in SET order and
     * placeholder 11 takes the id again for the WHERE clause. A null string is bound as SQL NULL
     * in its own slot rather than skipped, so later positions never shift.
     */
    public void bind(SupportSQLiteStatement statement, NewColleague newColleague) {
        switch (variant) {
            default: {
                String id = newColleague.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                // joinedTs is a primitive long, so it is bound directly with no null check.
                statement.bindLong(2, newColleague.getJoinedTs());
                String firstName = newColleague.getFirstName();
                if (firstName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, firstName);
                }
                String lastName = newColleague.getLastName();
                if (lastName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, lastName);
                }
                String email = newColleague.getEmail();
                if (email == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, email);
                }
                String color = newColleague.getColor();
                if (color == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, color);
                }
                String avatar = newColleague.getAvatar();
                if (avatar == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, avatar);
                }
                String displayName = newColleague.getDisplayName();
                if (displayName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, displayName);
                }
                String displayNameInitials = newColleague.getDisplayNameInitials();
                if (displayNameInitials == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, displayNameInitials);
                }
                // SQLite has no boolean type, so userHasSeen is stored as 1 for true and 0 for
                // false.
                statement.bindLong(10, newColleague.getUserHasSeen() ? 1 : 0);
                // Both the SET id slot and this WHERE slot read getId, so the id column is written
                // with the same value it is matched on.
                String id2 = newColleague.getId();
                if (id2 == null) {
                    statement.bindNull(11);
                    return;
                } else {
                    statement.bindString(11, id2);
                    return;
                }
            }
            // The delete form has a single placeholder, the id. A null id binds NULL, and since
            // NULL equals nothing in SQL, no row is deleted.
            case 0: {
                String id = newColleague.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                return;
            }
        }
    }

    @Override
    public String createQuery() {
        switch (variant) {
            default: {
                // OR ABORT makes a constraint violation stop this statement, undo its changes and
                // raise an error to the caller.
                return "UPDATE OR ABORT `newColleagues` SET `id` = ?,`joinedTs` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`color` = ?,`avatar` = ?,`displayName` = ?,`displayNameInitials` = ?,`userHasSeen` = ? WHERE `id` = ?";
            }
            case 0: {
                return "DELETE FROM `newColleagues` WHERE `id` = ?";
            }
        }
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        switch (variant) {
            default: {
                bind(stmt, (NewColleague) value);
                return;
            }
            case 0: {
                bind(stmt, (NewColleague) value);
                return;
            }
        }
    }
}
