/*
 * Collapses the bottom sheet behind the article binding's fragmentContainer when run, for either
 * type value.
 */
package app.blog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.quaranix.messenger.android.databinding.FragmentBlogArticleDetailsBinding;

public final class SheetCollapseRunnable implements Runnable {
    public final int type;
    public final FragmentBlogArticleDetailsBinding bottomSheetHolder;

    public SheetCollapseRunnable(FragmentBlogArticleDetailsBinding bottomSheetHolder, int i) {
        this.type = i;
        this.bottomSheetHolder = bottomSheetHolder;
    }

    @Override
    public final void run() {
        FragmentBlogArticleDetailsBinding bottomSheetHolder = this.bottomSheetHolder;
        switch (this.type) {
            case 0:
                int i = BlogArticleDetailsFragment.STATE;
                // BottomSheetBehavior.from throws IllegalArgumentException unless
                // fragmentContainer is a child of a CoordinatorLayout with a BottomSheetBehavior,
                // so the layout must keep that arrangement.
                BottomSheetBehavior.from(bottomSheetHolder.fragmentContainer).setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            default:
                BottomSheetBehavior.from(bottomSheetHolder.fragmentContainer).setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }
}
