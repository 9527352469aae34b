package app.kudos.ui;

import lq.Unit;

import zq.Function0;

/**
 * Kind selects what the launcher is given: 0 is a camera permission request, 1 is an image mime
 * filter, and anything else accepts any type.
 */
public final class PickerLaunchAction implements Function0 {
    public final int kind;
    public final d.i_2 launcher;

    public PickerLaunchAction(d.i_2 activityResultLauncher, int kind) {
        this.kind = kind;
        this.launcher = activityResultLauncher;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.launcher.a("android.permission.CAMERA");
                break;
            case 1:
                this.launcher.a("image/*");
                break;
            default:
                this.launcher.a("*/*");
                break;
        }
        return result;
    }
}
