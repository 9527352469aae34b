/*
 * Launches the held ActivityResultLauncher with an input chosen by kind, then returns Unit.
 */
package app.kudos.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PickerLaunchAction implements Function0 {
    /**
     * Fixed at construction, so one instance always launches with the same input.
     */
    public final int kind;
    public final androidx.activity.result.ActivityResultLauncher launcher;

    public PickerLaunchAction(androidx.activity.result.ActivityResultLauncher activityResultLauncher, int kind) {
        this.kind = kind;
        this.launcher = activityResultLauncher;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.launcher.launch("android.permission.CAMERA");
                break;
            case 1:
                this.launcher.launch("image/*");
                break;
            default:
                this.launcher.launch("*/*");
                break;
        }
        return result;
    }
}
