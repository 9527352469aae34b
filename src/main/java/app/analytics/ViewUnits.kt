package app.analytics

import android.content.Context

/** This many dp in pixels at the density of the system's default display. */
val Int.dp: Int
    get() = systemDpToPx(this)

/** This many dp in pixels at the density of the system's default display. */
@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = systemDpToPx(this)

/** [dp] in pixels at the density of the system's default display. */
fun dpToPx(dp: Int): Int = systemDpToPx(dp)

/** [dp] in pixels at the density of this context's display. */
fun Context.dpToPx(dp: Int): Int = dpToPx(this, dp)
