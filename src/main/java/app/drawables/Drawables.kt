package app.drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** The drawable [resId] of the app's resources (vector drawables included). */
fun loadDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
