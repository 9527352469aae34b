/*
 * Draws a chat message bubble whose colours follow its side. Setting alignment rebuilds the bubble
 * background and recolours text, links and highlight. Setting messageText linkifies the text and
 * wires link clicks and long presses. setDrawableStart tints its icon from the alignment current
 * at call time, so it should follow the alignment setter. On attach, the row is widened to its
 * parent while the text keeps its own width.
 */
package app.views.bind

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.dpToPx
import app.chat.layout.Alignment
import com.quaranix.beats.engage.android.R
import databinding.ChatMessageBinding
import image2.ImageLoader
import links.LinkClickHandler
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class ChatMessageView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
    onClick: (Any) -> Unit,
    onMoreOptions: (Any) -> Unit,
    imageLoader: ImageLoader
) : MoreOptionsCallback(context, attrs, onClick, onMoreOptions, imageLoader) {

    lateinit var binding: ChatMessageBinding
    override var alignment: Alignment
        get() = super.alignment
        set(value) {
            super.alignment = value
            // LEFT uses the other-sender bubble colour and any other alignment the own-message
            // colour; groupStart and groupEnd go to createBubbleBackground along with it.
            val resId = if (value == Alignment.LEFT) {
                R.color.other_message_bubble_background_color
            } else {
                R.color.me_message_bubble_background_color
            }
            val d =
                createBubbleBackground(value,
                    groupStart,
                    groupEnd,
                    resId)
            messageBubble.background = d
            setTextColor(alignment)
        }

    var messageText: CharSequence = ""
        @SuppressLint("ClickableViewAccessibility")
        set(value) {
            binding.messageTextView.also { view ->
                if (value.isNotEmpty()) {
                    view.text = value
                    val linkMovement = BetterLinkMovementMethod.linkify(Linkify.ALL, view)
                    view.setOnLongClickListener(LongClickDelegate(this))
                    linkMovement.setOnLinkLongClickListener(LinkClickHandler(view, 4))
                    linkMovement.setOnLinkClickListener(LinkClickHandler(this, 5))
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
            field = value
        }

    private fun setTextColor(alignment: Alignment) {
        val color = ContextCompat.getColor(
            context, if (alignment == Alignment.LEFT) {
                R.color.n400
            } else {
                R.color.white
            }
        )
        binding.messageTextView.apply {
            setTextColor(color)

            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            // The highlight moves the brightness away from the text colour's own, keeping hue and
            // saturation. White (V 1.0) becomes V 0.4, while a colour of V 0.3 becomes (1 - 0.3) *
            // 0.4 + 0.3 = 0.58.
            val highlightColor = if (hsv[2] > 0.5f) {
                val darker = FloatArray(3)
                Color.colorToHSV(color, darker)
                darker[2] *= 0.4f
                Color.HSVToColor(darker)
            } else {
                val lighter = FloatArray(3)
                Color.colorToHSV(color, lighter)
                val brightness = lighter[2]
                lighter[2] = (1 - brightness) * 0.4f + brightness
                Color.HSVToColor(lighter)
            }

            setHighlightColor(highlightColor)

            setLinkTextColor(color)
        }
    }

    fun setDrawableStart(@DrawableRes drawableStart: Int) {
        binding.messageTextView.apply {
            setCompoundDrawablesWithIntrinsicBounds(drawableStart, 0, 0, 0)

            compoundDrawablePadding = dpToPx(4)

            // Each non-null compound drawable is filled with this colour through a SRC_ATOP
            // filter, so the icon shows as one flat colour.
            val color = if (alignment == Alignment.LEFT) {
                R.color.n200
            } else {
                R.color.white
            }
            compoundDrawables.iterator().forEach {
                it?.apply {
                    setColorFilter(
                        PorterDuffColorFilter(
                            ContextCompat.getColor(context, color),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )
                    mutate()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        binding.messageTextView.layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
    }

}
