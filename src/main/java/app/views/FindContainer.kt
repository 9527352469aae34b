package app.views

import android.view.View
import android.view.ViewGroup

/**
 * The view group this list (or any view) sits in; null while it is not attached to one.
 */
fun View.findContainer(): ViewGroup? = parent as? ViewGroup
