/*
 * Spinner image that stays hidden until setVisible(true), then spins continuously until
 * setVisible(false) hides it and stops the animation.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import com.quaranix.beats.engage.android.R
import app.analytics.dpToPx

class LoadingIndicator : AppCompatImageView {
    /**
     * Only this constructor starts the view hidden, sets the spinner drawable and sizes it to an
     * 18 dp square, reusing existing layout params when present.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        visibility = View.GONE
        setImageResource(R.drawable.spinner)
        val size = 18.dpToPx()
        var params: ViewGroup.LayoutParams? = layoutParams
        if (params != null) {
            params.width = size
            params.height = size
        } else {
            params = ViewGroup.LayoutParams(size, size)
        }
        layoutParams = params
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)

    private var visible: Boolean = false

    fun setVisible(value: Boolean) {
        // Repeated calls with the same value return early, so a spin that is already running is
        // not restarted.
        if (value == visible) return
        visible = value
        visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // The spinner makes one full turn around the view's centre (0.5 of its own width and
            // height) every 1000 ms, repeated without end.
            val rotateAnimation = RotateAnimation(
                    0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 1000
            rotateAnimation.repeatCount = Animation.INFINITE
            startAnimation(rotateAnimation)
        } else {
            clearAnimation()
        }
    }
}
