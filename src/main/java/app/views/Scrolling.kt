package app.views

import android.view.View

/** Whether this view can still scroll up (it is not at its top). */
fun View.canScrollUp(): Boolean = canScrollVertically(-1)
