package app.timeline

import android.graphics.Rect
import kotlinx.coroutines.launch
import timber.log.Timber

internal class VisibleItemChecker(val fragment: TimelineFragment, val mode: Int) : Runnable {
  override fun run() {
    when (mode) {
      // Mode 0 scans the visible rows for seen tracking; any other mode only asks the fragment to
      // refresh.
      0 -> try {
        with(fragment) {
          binding.l0()
          val recyclerView = binding.recyclerView
          val layoutManager = layoutManager.value
          val start = layoutManager.Y0()
          val endInclusive = layoutManager.Z0()
          val viewRect = Rect()
          recyclerView.getGlobalVisibleRect(viewRect)
          (start..endInclusive).forEach { index ->
            layoutManager.B(index)?.let { child ->
              val childViewHolder = recyclerView.F(child)
              val holder = childViewHolder?.let { recyclerView.O(childViewHolder) }
              val itemHolder = if (holder is BaseTimelineItemViewHolder) {
                // This repeats the lookup from the line above only to cast the same holder to
                // BaseTimelineItemViewHolder.
                recyclerView.F(child)?.let { recyclerView.O(it) } as BaseTimelineItemViewHolder
              } else null
              if (holder != null && itemHolder != null) {
                // track seen percent
                val childVisiblePercent =
                  Rect().let {
                    val childIsVisible = child.getLocalVisibleRect(it)
                    if (childIsVisible) {
                      // The share of the row on screen, e.g. 300 visible pixels of a 400-pixel row
                      // gives 75.0, which just reaches the threshold.
                      it.height().toDouble() / child.measuredHeight * 100
                    } else {
                      0.0
                    }
                  }
                if (childVisiblePercent >= 75) {
                  launch {
                    holder.apply {
                      UserReachedTracker(child, itemHolder)
                    }
                  }
                }
              }
            }
          }
        }
      } catch (e: Throwable) {
        Timber.b(e)
      }
      else -> {
        fragment.scheduleRefresh()
      }
    }
  }
}
