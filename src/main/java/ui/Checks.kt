package ui

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SocialReaction

/** The look of like buttons. */
object Checks {

    /**
     * Shows the like state on [view]: with a [reaction] the user chose among [reactions], its emoji
     * in its colour; liked without one, the like icon in the action colour; not liked, the plain
     * like icon at [iconAlpha] (0-255). [isCompact] drops the button's label (icon only).
     */
    @JvmStatic
    fun setLikeIcon(
        context: Context,
        isLiked: Boolean,
        reaction: String?,
        view: TextView,
        reactions: List<SocialReaction>?,
        isCompact: Boolean,
        iconAlpha: Int,
    ) {
        val chosen = if (isLiked) reactions?.firstOrNull { it.reactionType == reaction } else null
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_like)?.mutate()
        if (chosen?.fallbackUnicode != null) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            view.text = chosen.fallbackUnicode
            chosen.color?.let { runCatching { view.setTextColor(Color.parseColor(it)) } }
            return
        }
        if (isLiked) {
            icon?.setTint(ContextCompat.getColor(context, R.color.action_color))
        } else {
            icon?.alpha = iconAlpha.coerceIn(0, 255)
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        if (isCompact) view.text = ""
    }
}
