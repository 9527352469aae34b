/*
 * Runs one of two tasks depending on mode. Mode 0 flushes pending bindings and walks the layout
 * manager's visible positions. For each row backed by a TimelineViewHolder, it measures how much
 * of the row's height is on screen. Any other mode asks the fragment to schedule a refresh.
 */
package app.timeline

import android.graphics.Rect
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import timber.log.Timber
import timeline.TimelineFragment

internal class VisibleItemChecker(val fragment: TimelineFragment, val mode: Int) : Runnable {
  override fun run() {
    when (mode) {
      0 -> try {
        with(fragment) {
          binding.executePendingBindings()
          val recyclerView = binding.recyclerView
          val layoutManager = layoutManager
          val start = layoutManager.findFirstVisibleItemPosition()
          val endInclusive = layoutManager.findLastVisibleItemPosition()
          val viewRect = Rect()
          recyclerView.getGlobalVisibleRect(viewRect)
          (start..endInclusive).forEach { index ->
            layoutManager.findViewByPosition(index)?.let { child ->
              val childViewHolder = recyclerView.findContainingItemView(child)
              val holder = childViewHolder?.let { recyclerView.getChildViewHolder(childViewHolder) }
              val itemHolder = if (holder is TimelineViewHolder) {
                // This repeats the lookup from the line above only to cast the same holder to
                // TimelineViewHolder.
                recyclerView.findContainingItemView(child)?.let { recyclerView.getChildViewHolder(it) } as TimelineViewHolder
              } else null
              if (holder != null && itemHolder != null) {
                // track seen percent
                val childVisiblePercent =
                  Rect().let {
                    val childIsVisible = child.getLocalVisibleRect(it)
                    if (childIsVisible) {
                      // For example, a visible rect 300 px high on a 400 px row gives 75.0.
                      it.height().toDouble() / child.measuredHeight * 100
                    } else {
                      0.0
                    }
                  }
                // Rows at 75 percent or more start a UserReachedTracker in the fragment's
                // lifecycleScope, so the work stops when that lifecycle is destroyed.
                if (childVisiblePercent >= 75) {
                  lifecycleScope.launch {
                    holder.apply {
                      UserReachedTracker(child, itemHolder, fragment, itemHolder).run()
                    }
                  }
                }
              }
            }
          }
        }
      } catch (e: Throwable) {
        // An error anywhere in the visibility pass is logged, and the rest of that pass is
        // skipped.
        Timber.e(e)
      }
      else -> {
        fragment.scheduleRefresh()
      }
    }
  }
}
