package app.likes

import android.content.Context
import android.widget.TextView
import app.views.bind.ReactionUtils
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SocialReaction

/**
 * Shows the like state on [button]: when [isLiked], the user's [reaction] by its title
 * ([fallbackTitle]) in its colour ([fallbackColor], else the action colour); otherwise the plain
 * "Like". With [iconGone] the button shows text only.
 */
@Suppress("UNUSED_PARAMETER")
fun Context.applyLikeState(
    isLiked: Boolean,
    reaction: String?,
    button: TextView,
    reactions: List<SocialReaction>?,
    fallbackTitle: String?,
    fallbackColor: String?,
    iconGone: Boolean,
) {
    if (isLiked) {
        button.text = fallbackTitle ?: getString(R.string.social_reactions_type_like)
        button.setTextColor(ReactionUtils.parseColor(fallbackColor, getColor(R.color.action_color)))
    } else {
        button.text = getString(R.string.social_reactions_type_like)
        button.setTextColor(getColor(R.color.subtitle_color))
    }
    if (iconGone) {
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    } else {
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(if (isLiked) R.drawable.ic_like else R.drawable.ic_thumbs_up_outlined, 0, 0, 0)
    }
}
