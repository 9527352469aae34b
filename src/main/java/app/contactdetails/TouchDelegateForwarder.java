package app.contactdetails;

import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Stops move gestures from reaching the view. Other events go only to the touch delegate, never to
 * the view's own handler.
 */
public final class TouchDelegateForwarder implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        // Move events are consumed; anything else goes to the view's touch delegate, if it has one
        if (motionEvent.getActionMasked() == 2) {
            handled = true;
        } else {
            TouchDelegate touchDelegate = view.getTouchDelegate();
            // With no delegate, a non-move event is reported as unhandled.
            handled = touchDelegate != null ? touchDelegate.onTouchEvent(motionEvent) : false;
        }
        return handled;
    }
}
