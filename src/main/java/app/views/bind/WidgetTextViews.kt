package app.views.bind

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import app.analytics.dpToPx
import app.membership.TextListener

/** Sets [listener] as the view's click listener. */
fun View.setClickListener(listener: View.OnClickListener) = setOnClickListener(listener)

/**
 * Sizes the text's compound drawables to [widthDp] x [heightDp] dp; 0 x 0 hides them (the
 * homepage draws its widgets without icons).
 */
fun TextView.setDrawableSize(widthDp: Int, heightDp: Int) {
    val width = dpToPx(widthDp)
    val height = dpToPx(heightDp)
    val drawables = compoundDrawablesRelative
    drawables.forEach { it?.setBounds(0, 0, width, height) }
    setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
}

/**
 * Makes the links of the shown text tappable: a tapped link goes to [linkListener] (its URL);
 * a tap beside the links goes to [clickListener] when given, else to [parent]'s click.
 */
fun TextView.setLinkHandler(clickListener: View.OnClickListener?, linkListener: TextListener, parent: View) {
    val current = text ?: return
    val spannable: Spannable = current as? Spannable ?: SpannableString(current)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                linkListener.onText(span.url)
            }
        }, start, end, flags)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
    setOnClickListener { view ->
        if (clickListener != null) clickListener.onClick(view) else parent.performClick()
    }
}

/** Shows [value] as the text, or removes the view when it is null or empty. */
fun TextView.setTextOrGone(value: CharSequence?) {
    text = value
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** Removes the view from the layout when [gone], else shows it. */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}
