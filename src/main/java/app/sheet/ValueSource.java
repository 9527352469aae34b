/*
 * Timestamped snapshot source that can read and apply snapshots; disabled unless overridden.
 */
package app.sheet;

import app.helpers.SnapshotData;

public interface ValueSource {
    long getTimestamp();

    default boolean isEnabled() {
        return false;
    }

    SnapshotData getSnapshot();

    void apply(SnapshotData snapshotData);
}
