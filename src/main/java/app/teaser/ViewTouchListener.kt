package app.teaser

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Stops the teaser's automatic scrolling while a finger rests on a slide and lets it go on once
 * the finger lifts; the touch itself is left to the slide (its click).
 */
class ViewTouchListener(private val holder: TeaserSlideViewHolder) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> holder.scrollingAllowedHandler(false)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> holder.scrollingAllowedHandler(true)
        }
        return false
    }
}
