package app.util

import android.content.Context
import kotlin.math.roundToInt

/** [dp] density-independent pixels in this context's screen pixels. */
fun Context.dip(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
