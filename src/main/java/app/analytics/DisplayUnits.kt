package app.analytics

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/** [dp] in pixels at the density of [context]'s display. */
fun dpToPx(context: Context, dp: Int): Int =
    (dp * context.resources.displayMetrics.density).roundToInt()

/** [dp] in pixels at the density of the system's default display. */
fun systemDpToPx(dp: Int): Int =
    (dp * Resources.getSystem().displayMetrics.density).roundToInt()
