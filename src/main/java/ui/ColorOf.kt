package ui

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour [colorRes] resolved for [context]'s theme. */
fun colorOf(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
