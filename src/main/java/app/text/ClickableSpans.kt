package app.text

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View

/**
 * Makes the first occurrence of [text] in this string clickable, calling [onClick] when it is
 * tapped; a string without [text] stays as it is.
 */
fun <T : Spannable> T.setClickableSpan(text: String, onClick: () -> Unit): T {
    val start = indexOf(text)
    if (start >= 0 && text.isNotEmpty()) {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
