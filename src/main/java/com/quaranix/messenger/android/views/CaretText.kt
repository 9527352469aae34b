package com.quaranix.messenger.android.views

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import android.widget.TextView
import com.quaranix.beats.engage.android.R

/**
 * Shows [originalText] with every [toReplace] in it drawn as a caret icon of the text's line
 * height, e.g. "Anna \uffeb Sales" as "Anna > Sales".
 */
fun TextView.showWithCaret(originalText: CharSequence, toReplace: String) {
    val shown = SpannableStringBuilder(originalText)
    val caret = ContextCompat.getDrawable(context, R.drawable.ic_caret_right)
    if (caret != null && toReplace.isNotEmpty()) {
        caret.setBounds(0, 0, lineHeight, lineHeight)
        var index = TextUtils.indexOf(shown, toReplace)
        while (index >= 0) {
            shown.setSpan(ImageSpan(caret, ImageSpan.ALIGN_BASELINE), index, index + toReplace.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            index = TextUtils.indexOf(shown, toReplace, index + toReplace.length)
        }
    }
    text = shown
}
