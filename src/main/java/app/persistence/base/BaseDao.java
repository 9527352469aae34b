package app.persistence.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every Room DAO implementation: inserts skip rows whose key already exists (they return
 * -1 for such a row), updates write rows by primary key, and upsert combines the two: it inserts,
 * and updates the rows whose insert was skipped. Subclasses run upsert inside a transaction.
 */
public abstract class BaseDao {

    /** Inserts one row; returns its row id, or -1 when a row with the same key already exists. */
    public abstract long insert(Object item);

    /** Inserts the rows; returns one row id per item, -1 for each item whose key already existed. */
    public abstract List insertAll(List items);

    /** Updates the row with the item's primary key. */
    public abstract void update(Object item);

    /** Updates each row by primary key. */
    public abstract void updateAll(ArrayList items);

    /** Inserts the item, or updates its row when one with the same key exists; returns the item. */
    public Object upsert(Object item) {
        if (insert(item) == -1L) {
            update(item);
        }
        return item;
    }

    /** Inserts the items and updates, in one batch, every item whose row already existed. */
    public void upsertAll(List items) {
        List ids = insertAll(items);
        ArrayList existing = new ArrayList();
        for (int i = 0; i < ids.size(); i++) {
            if (((Number) ids.get(i)).longValue() == -1L) {
                existing.add(items.get(i));
            }
        }
        if (!existing.isEmpty()) {
            updateAll(existing);
        }
    }
}
