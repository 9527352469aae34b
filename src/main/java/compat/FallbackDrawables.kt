package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Drawables of another package's resources, read through that package's [Context] (app.util.AppUtils.loadDrawable). */
object FallbackDrawables {
    fun loadFallbackDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
