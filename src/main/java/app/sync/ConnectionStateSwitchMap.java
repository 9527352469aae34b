/*
 * Fills a static table sized by the number of androidx.work.WorkInfo.State values. Index 2 maps to
 * 1, index 1 to 2, index 3 to 3, index 0 to 4 and index 5 to 5, so a lookup at index 4 yields 0.
 */
package app.sync;

// Maps ConnectionState ordinals to switch case labels.
public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$state$ConnectionState;

    static {
        int[] map = new int[androidx.work.WorkInfo.State.values().length];
        try {
            // Each store sits in its own try, so one NoSuchFieldError does not skip the stores
            // after it.
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$state$ConnectionState = map;
    }
}
