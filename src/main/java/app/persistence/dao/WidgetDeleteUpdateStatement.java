package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import d9.l_2;
import j9.i_2;
import model.WidgetEntity;
import model.WidgetType;

/**
 * Statement for the widget table. Kind 0 deletes by id, and any other kind updates every column of
 * the row matched by id.
 */
public final class WidgetDeleteUpdateStatement extends l_2 {
    public final int kind;
    public final PageAppDao owner;

    public WidgetDeleteUpdateStatement(PageAppDao owner, CoyoMemoryDatabase database, int kind) {
        // The second argument is passed to the superclass as given.
        super(database, 0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String d() {
        switch (kind) {
            case 0:
                return "DELETE FROM `widget` WHERE `id` = ?";
            default:
                // UPDATE OR ABORT makes a constraint violation, such as a clash on the new id,
                // abort this statement instead of replacing another row.
                return "UPDATE OR ABORT `widget` SET `id` = ?,`parentId` = ?,`parentType` = ?,`type` = ?,`key` = ?,`slot` = ?,`priority` = ?,`settings` = ?,`revisionNumber` = ? WHERE `id` = ?";
        }
    }

    /**
     * Both kinds bind through bindWidget, which uses kind to pick how many parameters to bind.
     */
    @Override
    public final void g(i_2 stmt, Object entity) {
        switch (kind) {
            case 0:
                bindWidget(stmt, (WidgetEntity) entity);
                return;
            default:
                bindWidget(stmt, (WidgetEntity) entity);
                return;
        }
    }

    public final void bindWidget(i_2 stmt, WidgetEntity widget) {
        switch (kind) {
            case 0:
                String id = widget.id;
                if (id == null) {
                    // Every nullable field binds SQL NULL when absent. For the WHERE id this
                    // matches no row, so nothing is deleted or updated.
                    stmt.Z(1);
                } else {
                    stmt.n(1, id);
                }
                break;
            default:
                String queryId = widget.id;
                if (queryId == null) {
                    stmt.Z(1);
                } else {
                    stmt.n(1, queryId);
                }

                String parentId = widget.parentId;
                if (parentId == null) {
                    stmt.Z(2);
                } else {
                    stmt.n(2, parentId);
                }

                String parentType = widget.parentType;
                if (parentType == null) {
                    stmt.Z(3);
                } else {
                    stmt.n(3, parentType);
                }

                owner.converters.getClass();
                WidgetType type = widget.type;
                // The enum is stored by its constant name, so renaming a WidgetType constant
                // breaks rows already stored under the old name.
                String typeStr = type != null ? type.name() : null;
                if (typeStr == null) {
                    stmt.Z(4);
                } else {
                    stmt.n(4, typeStr);
                }

                String key = widget.key;
                if (key == null) {
                    stmt.Z(5);
                } else {
                    stmt.n(5, key);
                }

                String slot = widget.slot;
                if (slot == null) {
                    stmt.Z(6);
                } else {
                    stmt.n(6, slot);
                }

                // priority is always bound as a number and has no NULL case.
                stmt.G(7, widget.priority);

                String settingsStr = owner.converters.fromWidgetSettings(widget.settings);
                if (settingsStr == null) {
                    stmt.Z(8);
                } else {
                    stmt.n(8, settingsStr);
                }

                Integer revisionNumber = widget.revisionNumber;
                if (revisionNumber == null) {
                    stmt.Z(9);
                } else {
                    stmt.G(9, revisionNumber.intValue());
                }

                // Parameter 10 is the WHERE key. It repeats widget.id, so the update cannot move a
                // row to a different id.
                String whereId = widget.id;
                if (whereId == null) {
                    stmt.Z(10);
                } else {
                    stmt.n(10, whereId);
                }
                break;
        }
    }
}
