package app.ui

import android.view.View

/** Makes [listener] handle the clicks on [view]. */
fun setOnClick(listener: View.OnClickListener, view: View) {
    view.setOnClickListener(listener)
}
