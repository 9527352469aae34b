package app.views.bind

import android.text.Spannable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * This view.OnTouchListener should be used to help the view to handle link clicks by itself.
 * It uses the  provided [linkTouchHandler] to detect if a string segment is clicked and handle
 * its logic.
 */
class TextLinkTouchListener(
    private val linkTouchHandler: BetterLinkMovementMethod,
    private val textView: TextView,
    private val fallbackView: View?
) : View.OnTouchListener {

    /**
     * Links get the touch first; otherwise it goes to fallbackView, and false is returned when
     * that is null or declines. textView's text must be a Spannable or the cast throws.
     */
    override fun onTouch(view: View?, event: MotionEvent): Boolean =
        if (linkTouchHandler.onTouchEvent(textView, textView.text as Spannable, event)) {
            true
        } else {
            fallbackView?.onTouchEvent(event) == true
        }
}
