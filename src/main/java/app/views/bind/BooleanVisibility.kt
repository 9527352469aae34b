package app.views.bind

/** VISIBLE for true, GONE for false (as an extension of the flag). */
fun Boolean.toVisibility(): Int = toVisibility(this)
