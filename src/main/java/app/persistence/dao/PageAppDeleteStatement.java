/*
 * A shared Room statement for removing rows from page_apps. Variant 0 clears the whole table, and
 * any other variant deletes only the rows whose senderId equals the single bound parameter.
 * Callers bind that parameter after acquiring the statement.
 */
package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PageAppDeleteStatement extends SharedSQLiteStatement {
    // Selects which of the delete statements this instance represents.
    public final int variant;

    public PageAppDeleteStatement(CoyoMemoryDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public String createQuery() {
        switch (variant) {
            default: {
                // The only placeholder is senderId. Binding NULL matches no rows.
                return "DELETE FROM page_apps WHERE senderId = ?";
            }
            case 0: {
                return "DELETE FROM page_apps";
            }
        }
    }
}
