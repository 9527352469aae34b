package app.contactdetails

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

/**
 * A tap anywhere on a profile field's row puts the cursor into the row's input when it is
 * editable; the touch itself is left to the row.
 */
class FieldRowTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            findInput(view)?.takeIf { it.isEnabled && it.isFocusable }?.requestFocus()
        }
        return false
    }

    private fun findInput(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findInput(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
