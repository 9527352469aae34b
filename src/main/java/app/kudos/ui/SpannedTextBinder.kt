/*
 * Rebinds a text view to the given spanned text and applies a three-line ellipsized limit when
 * collapsed. It then posts a LineCountRunnable with the shared tracker, so the runnable runs after
 * the view has been laid out.
 */
package app.kudos.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Sets the text on an existing text view and re-counts its lines after layout.
internal class SpannedTextBinder(
    text: SpannableStringBuilder,
    private val collapsed: Boolean,
    private val tracker: Ref.ObjectRef<*>
) : Function1<Any?, Unit> {
    private val text: Spanned = text

    override fun invoke(value: Any?) {
        (value as TextView).let {
            it.text = text
            it.ellipsize = if (collapsed) TextUtils.TruncateAt.END else null
            it.maxLines = if (collapsed) 3 else Int.MAX_VALUE
            it.post(LineCountRunnable(it, tracker, 0))
        }
    }
}
