/*
 * Builds a table over Status ordinals in which slot 4, the position the code takes as Status.OK,
 * holds 1 and every other slot holds 0.
 */
package app.home;

import app.model.Status;

public abstract class OkStatusSwitchMap {
    public static final int[] $SwitchMap$app$model$Status;

    static {
        int[] mapping = new int[Status.values().length];
        try {
            Status status = Status.OK;
            // index 4 is the ordinal of Status.OK
            mapping[4] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$Status = mapping;
    }
}
