package app.analytics

import android.view.View

/** [dp] in pixels at the density of this view's display. */
fun View.dpToPx(dp: Int): Int = context.dpToPx(dp)
