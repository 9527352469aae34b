/*
 * Bottom sheet callback shared by three comment sheets, chosen by type. Type 0 is the file details
 * activity, type 1 is the blog article fragment, and any other type is the timeline details
 * activity. It acts only when the sheet starts dragging while the soft keyboard is visible. It
 * then hides the keyboard from the comments input box and posts a collapse runnable, with argument
 * 1, on that box after 200 ms. detailsActivity and additional must have the types that the chosen
 * branch casts them to.
 */
package fileDetails

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.blog.BlogArticleDetailsFragment
import app.blog.SheetCollapseRunnable
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentBlogArticleDetailsBinding
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding as CommentsBinding
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import timeline.TimelineCollapseSheetRunnable
import app.views.bind.MimeTypeUtils
import app.util.AppUtils

class FileDetailsSheetCallback(
    private val type: Int,
    private val detailsActivity: Any?,
    private val additional: Any?,
): BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Slide offsets are ignored; only state changes matter here.
     */
    override fun onSlide(view: View, slideOffset: Float) {}

    // state 1: the sheet is being dragged
    override fun onStateChanged(view: View, state: Int) {
        when (type) {
            0 -> {
                if (state == BottomSheetBehavior.STATE_DRAGGING && AppUtils.isKeyboardVisible(detailsActivity as FileDetailsActivity)) {
                    // In this branch additional is the comments binding. If it is null, nothing is
                    // hidden or posted.
                    val commentsBinding = additional as CommentsBinding?
                    commentsBinding?.inputBox?.let { input -> MimeTypeUtils.hideKeyboard(input) }
                    // The collapse runs 200 ms after the hide request, on the input box's message
                    // queue.
                    commentsBinding?.inputBox?.postDelayed(CollapseSheetRunnable(detailsActivity, 1), 200)
                }
            }
            1 -> {
                // The keyboard check uses the fragment's host activity. The comments fragment is
                // looked up in the fragment's child fragment manager, and additional, the
                // fragment's binding, is passed to the collapse runnable.
                if (state == BottomSheetBehavior.STATE_DRAGGING && AppUtils.isKeyboardVisible((detailsActivity as BlogArticleDetailsFragment).requireActivity())) {
                    (detailsActivity.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).binding.inputBox.let { input -> MimeTypeUtils.hideKeyboard(input) }
                    (detailsActivity.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).binding.inputBox.postDelayed(SheetCollapseRunnable(additional as FragmentBlogArticleDetailsBinding, 1), 200)
                }
            }
            else -> {
                if (state == BottomSheetBehavior.STATE_DRAGGING && AppUtils.isKeyboardVisible(detailsActivity as TimelineDetailsActivity)) {
                    // In this branch additional is the CommentsFragment itself rather than a
                    // binding.
                    val commentsFragment = additional as CommentsFragment
                    commentsFragment.binding.inputBox.let { input -> MimeTypeUtils.hideKeyboard(input) }
                    commentsFragment.binding.inputBox.postDelayed(TimelineCollapseSheetRunnable(detailsActivity, 1), 200)
                }
            }
        }
    }

}
