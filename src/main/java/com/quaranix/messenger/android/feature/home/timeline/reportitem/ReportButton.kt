package com.quaranix.messenger.android.feature.home.timeline.reportitem

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The report screen's submit button: a button with its label that turns into a progress spinner
 * while the report is being sent.
 */
class ReportButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val button = Button(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private val progress = ProgressBar(context).also {
        it.isIndeterminate = true
        it.visibility = View.GONE
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Shows [text] on the button, or the spinner while [loading]; taps only go through when [enabled]. */
    fun setState(text: String, loading: Boolean, enabled: Boolean) {
        button.text = if (loading) "" else text
        button.isEnabled = enabled
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }
}
