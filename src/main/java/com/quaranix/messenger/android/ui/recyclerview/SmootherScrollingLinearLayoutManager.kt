/*
 * Gives a RecyclerView a linear layout whose smoothScrollToPosition builds a LinearSmoothScroller
 * with a configurable speed, and that scroll stops with the target item's start edge at the list's
 * start.
 */
package com.quaranix.messenger.android.ui.recyclerview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager whose smooth scrolls run at [millisecondsPerInch] ms per inch (slower,
 * so smoother, than the platform's 25 when larger) and end with the target item at the start.
 */
class SmootherScrollingLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
    stackFromEnd: Boolean = false,
    private val millisecondsPerInch: Int = DEFAULT_MILLISECONDS_PER_INCH,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    init {
        // The superclass constructor used here takes no stackFromEnd argument, so the value is
        // applied after construction.
        this.stackFromEnd = stackFromEnd
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Gives milliseconds per pixel: with the default 50 on a 420 dpi screen this is 50 /
            // 420 ≈ 0.119 ms, so the scroll moves at about 119 ms per 1000 pixels.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                millisecondsPerInch.toFloat() / displayMetrics.densityDpi

            override fun getVerticalSnapPreference(): Int = SNAP_TO_START

            override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
        }
        // The target position must be set before startSmoothScroll is called; state is not used.
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    companion object {
        const val DEFAULT_MILLISECONDS_PER_INCH = 50
    }
}
