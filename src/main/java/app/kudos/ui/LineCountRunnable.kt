/*
 * Sets a boolean MutableState held in the ref to whether the TextView's layout has more than three
 * lines. When there is no layout yet, nothing changes.
 */
package app.kudos.ui

import android.text.Layout
import android.widget.TextView
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class LineCountRunnable(
    val textView: TextView,
    val lineCountHolder: Ref.ObjectRef<*>,
    val mode: Int,
) : Runnable {
    override fun run() {
        // Flags whether the text needs more than three lines
        when (mode) {
            0 -> {
                // Four lines give true and three give false. Every mode runs this same check.
                textView.layout?.let { layout: Layout? -> (lineCountHolder.element as MutableState<Boolean>).value = if (layout!!.lineCount > 3) true else false }
            }
            else -> {
                textView.layout?.let { layout: Layout? -> (lineCountHolder.element as MutableState<Boolean>).value = if (layout!!.lineCount > 3) true else false }
            }
        }
    }

}
