package app.views

import androidx.appcompat.widget.Toolbar

/** Closes an open action view (e.g. a search field) of [toolbar], as home does on leaving it. */
fun resetToolbar(toolbar: Toolbar) = toolbar.collapseActionView()
