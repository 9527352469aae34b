/*
 * Collapses the comments bottom sheet of the given FileDetailsActivity each time it runs, looking
 * up the sheet's BottomSheetBehavior again on every call.
 */
package fileDetails;

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class CollapseSheetRunnable implements Runnable {

    public final int variant;
    public final FileDetailsActivity activity;

    public CollapseSheetRunnable(FileDetailsActivity activity, int i) {
        this.variant = i;
        this.activity = activity;
    }


    @Override
    public final void run() {
        // variant only chooses between two branches that issue the same collapse, so any int gives
        // the same result.
        switch (this.variant) {
            case 0: {
                // State 4 is STATE_COLLAPSED on the sheet's BottomSheetBehavior; the binding must
                // already be inflated when this runs.
                BottomSheetBehavior.from(activity.getBinding().commentsBottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            }
            default: {
                BottomSheetBehavior.from(activity.getBinding().commentsBottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            }
        }
    }
}
