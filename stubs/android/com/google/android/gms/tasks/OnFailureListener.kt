// Stand-in for Google Play services' com.google.android.gms.tasks.OnFailureListener (see Task.kt).
package com.google.android.gms.tasks

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
