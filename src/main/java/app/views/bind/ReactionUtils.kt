package app.views.bind

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SocialReaction

/** Helpers for the reactions (likes of a kind) shown under items and comments. */
object ReactionUtils {

    /** The string naming reaction [type] when the app has one ("LIKE"), else null. */
    @JvmStatic
    fun reactionResId(type: String): Int? = when (type.uppercase()) {
        "LIKE" -> R.string.social_reactions_type_like
        else -> null
    }

    /**
     * Shows in [icons] the (up to three) most given reactions of [likes], each as a dot in the
     * colour the tenant's [reactions] give its type; unused icons are hidden.
     */
    @JvmStatic
    fun bindReactions(
        icons: Triple<ImageView, ImageView, ImageView>,
        likes: LikeCountResponse,
        reactions: List<SocialReaction>?,
        context: Context,
    ) {
        val top = likes.allReactionsByCount.orEmpty().filter { (it.count ?: 0) > 0 }.sortedByDescending { it.count ?: 0 }.take(3)
        listOf(icons.first, icons.second, icons.third).forEachIndexed { index, icon ->
            val reaction = top.getOrNull(index)
            if (reaction == null) {
                icon.visibility = View.GONE
            } else {
                val color = reactions?.firstOrNull { it.reactionType == reaction.reactionType }?.color
                icon.setImageDrawable(GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(parseColor(color, context.getColor(R.color.action_color)))
                })
                icon.contentDescription = reaction.reactionType
                icon.visibility = View.VISIBLE
            }
        }
    }

    /** [color] ("#RRGGBB") as a colour, [fallback] when it is missing or no colour. */
    @JvmStatic
    fun parseColor(color: String?, fallback: Int): Int = try {
        if (color.isNullOrBlank()) fallback else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        fallback
    }
}
