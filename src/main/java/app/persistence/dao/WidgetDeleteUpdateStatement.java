/*
 * Builds and binds the prepared statements Room uses to delete or update a WidgetEntity in the
 * widget table, with kind choosing which. Kind 0 deletes by id and binds one argument. Every other
 * kind rewrites all nine columns and binds ten arguments, the last being the id again for the
 * WHERE clause. Nullable values are bound as SQL NULL, and the type enum and the settings object
 * are turned into strings first.
 */
package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.model.WidgetEntity;
import app.chat.model.ArticleConstants;

public final class WidgetDeleteUpdateStatement extends EntityDeletionOrUpdateAdapter {
    /**
     * 0 selects the delete statement; any other value selects the update.
     */
    public final int kind;
    public final PageAppDao owner;

    public WidgetDeleteUpdateStatement(PageAppDao owner, CoyoMemoryDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `widget` WHERE `id` = ?";
            default:
                // UPDATE OR ABORT stops just this statement on a constraint conflict, such as a
                // duplicate key, and backs out its changes.
                return "UPDATE OR ABORT `widget` SET `id` = ?,`parentId` = ?,`parentType` = ?,`type` = ?,`key` = ?,`slot` = ?,`priority` = ?,`settings` = ?,`revisionNumber` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        switch (kind) {
            case 0:
                bindWidget(stmt, (WidgetEntity) entity);
                return;
            default:
                bindWidget(stmt, (WidgetEntity) entity);
                return;
        }
    }

    /**
     * Placeholder positions here must match the column order in createQuery; shifting one column
     * without the other binds values to the wrong columns.
     */
    public final void bindWidget(SupportSQLiteStatement stmt, WidgetEntity widget) {
        switch (kind) {
            case 0:
                String id = widget.id;
                if (id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, id);
                }
                break;
            default:
                String queryId = widget.id;
                if (queryId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, queryId);
                }

                String parentId = widget.parentId;
                if (parentId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, parentId);
                }

                String parentType = widget.parentType;
                if (parentType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, parentType);
                }

                owner.converters.getClass();
                ArticleConstants type = widget.type;
                // The enum is stored by its constant name, so a null type is written as NULL and
                // renaming a constant changes the stored text.
                String typeStr = type != null ? type.name() : null;
                if (typeStr == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, typeStr);
                }

                String key = widget.key;
                if (key == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, key);
                }

                String slot = widget.slot;
                if (slot == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, slot);
                }

                // priority is bound directly, with no null branch, unlike the other columns.
                stmt.bindLong(7, widget.priority);

                // The converter turns the settings object into its stored string, and a null
                // result is written as NULL.
                String settingsStr = owner.converters.settingsToString(widget.settings);
                if (settingsStr == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, settingsStr);
                }

                // A null revision number is written as NULL, not as zero.
                Integer revisionNumber = widget.revisionNumber;
                if (revisionNumber == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, revisionNumber.intValue());
                }

                // The WHERE id comes from the same field as the SET id, so the row is found by the
                // widget's current id and that id is written back unchanged; an id of w1 binds w1
                // at both position 1 and position 10.
                String whereId = widget.id;
                if (whereId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, whereId);
                }
                break;
        }
    }
}
