package timeline

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity

/** Posted to collapse the timeline detail screen's comment sheet (both kinds do the same). */
class TimelineCollapseSheetRunnable(
    private val activity: TimelineDetailsActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        BottomSheetBehavior.from(activity.binding.fragmentContainer).state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
