/*
 * FrameLayout used as a section header container. The first two constructors only pass through to
 * FrameLayout and add no children; SectionHeaderDecoration uses the one-argument form and inflates
 * its own layout into it. The constructor taking three ints inflates SectionHeaderBinding into the
 * frame and sets margins on its header from two values passed through toPixels.
 */
package app.sharereceiver

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.analytics.dpToPx as toPixels
import com.quaranix.messenger.android.databinding.SectionHeaderBinding

class SectionHeaderFrame : FrameLayout {

            constructor(context: Context?) : super(context)

            constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

            constructor(context: Context, topMarginRes: Int, bottomMarginRes: Int, orientationResId: Int) : super(context) {
                        val binding: SectionHeaderBinding = SectionHeaderBinding.inflate(LayoutInflater.from(context), this, true)
                        val headerLayoutParms = binding.header.layoutParams as FrameLayout.LayoutParams
                        // Case 1 puts the two values on the left and right with zero top and
                        // bottom; any other value does the reverse, so 2 with 8 and 16 gives top
                        // toPixels(8) and bottom toPixels(16).
                        when (orientationResId) {
                                    1 -> {
                                                val margin = toPixels(topMarginRes)
                                                val marginEnd = toPixels(bottomMarginRes)
                                                headerLayoutParms.setMargins(margin, 0, marginEnd, 0)
                                    }

                                    else -> {
                                                val topMargin = toPixels(topMarginRes)
                                                val bottomMargin = toPixels(bottomMarginRes)
                                                headerLayoutParms.setMargins(0, topMargin, 0, bottomMargin)
                                    }
                        }
            }
}
