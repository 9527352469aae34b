package app.sync

/** False for null. */
fun Boolean?.orFalse(): Boolean = this ?: false
