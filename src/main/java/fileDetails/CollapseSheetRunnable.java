package fileDetails;

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import reflect.Property;

/**
 * Posted to collapse the file details bottom sheet; both variants do the same work.
 */
public final class CollapseSheetRunnable implements Runnable {

    public final int variant;
    public final FileDetailsActivity activity;

    public CollapseSheetRunnable(FileDetailsActivity activity, int i) {
        this.variant = i;
        this.activity = activity;
    }


    @Override
    public final void run() {
        Property[] bindingPropertyArr;
        switch (this.variant) {
            case 0: {
                bindingPropertyArr = FileDetailsActivity.bindingProperties;
                // State 4 is passed to K on the sheet's BottomSheetBehavior; the binding must
                // already be inflated when this runs.
                BottomSheetBehavior.from(activity.getBinding9().bottomSheet).K(4);
                break;
            }
            default: {
                bindingPropertyArr = FileDetailsActivity.bindingProperties;
                BottomSheetBehavior.from(activity.getBinding9().bottomSheet).K(4);
                break;
            }
        }
    }
}
