package insets

import android.view.ViewGroup
import androidx.core.graphics.Insets

/** The horizontal padding of [parent] as insets, which its rows take on. */
fun parentInsets(parent: ViewGroup): Insets =
    Insets.of(parent.paddingLeft, 0, parent.paddingRight, 0)
