package app.views.bind

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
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

/** The drawable the app has for reaction [reactionType] (the like's), else null. */
fun getComposedReactionDrawable(reactionType: String): Int? =
    if (reactionType.equals("LIKE", ignoreCase = true)) R.drawable.ic_like else null

/** [text] (a reaction's emoji) drawn as an icon of 20 dp. */
fun getLocalizedFontIconDrawable(context: Context, text: String): Drawable = object : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 20 * context.resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
    }
    override fun draw(canvas: Canvas) =
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint)
    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    override fun getOpacity() = PixelFormat.TRANSLUCENT
    override fun getIntrinsicWidth() = paint.measureText(text).toInt()
    override fun getIntrinsicHeight() = paint.fontSpacing.toInt()
}
