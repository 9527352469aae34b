package app.extensions

import android.content.Context
import android.util.DisplayMetrics

/** The size and density of this context's display. */
val Context.pixelDensity: DisplayMetrics
    get() = resources.displayMetrics
