package app.blog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import databinding.BottomSheetHolder;

/**
 * Collapses the bottom sheet; both types do the same.
 */
public final class SheetCollapseRunnable implements Runnable {
    public final int type;
    public final BottomSheetHolder bottomSheetHolder;

    public SheetCollapseRunnable(BottomSheetHolder bottomSheetHolder, int i) {
        this.type = i;
        this.bottomSheetHolder = bottomSheetHolder;
    }

    @Override
    public final void run() {
        BottomSheetHolder bottomSheetHolder = this.bottomSheetHolder;
        switch (this.type) {
            case 0:
                int i = BlogArticleDetailsFragment.STATE;
                // State 4 is BottomSheetBehavior.STATE_COLLAPSED.
                BottomSheetBehavior.C(bottomSheetHolder.bottomSheet).K(4);
                break;
            default:
                BottomSheetBehavior.C(bottomSheetHolder.bottomSheet).K(4);
                break;
        }
    }
}
