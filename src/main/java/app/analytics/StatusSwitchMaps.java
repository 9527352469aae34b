/*
 * Builds, once at class initialization, a table from Status ordinals to case numbers for switching
 * on Status. Ordinal 13 maps to 1, 15 to 2 and 16 to 3, and every other ordinal reads 0. Status
 * must have at least 17 values, because only NoSuchFieldError is caught around the writes.
 */
package app.analytics;

import app.common.StatusCompanion;
import app.status.Status;

public abstract class StatusSwitchMaps {
    public static final int[] $SwitchMap$app$status$Status;

    static {
        int[] is = new int[Status.values().length];
        // Ordinals are hard-coded.
        try {
            StatusCompanion companion = Status.Companion;
            is[13] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StatusCompanion companion = Status.Companion;
            is[15] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StatusCompanion companion = Status.Companion;
            is[16] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$status$Status = is;
    }
}
