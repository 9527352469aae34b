// Stand-in for Google Play services' com.google.android.gms.tasks.OnSuccessListener (see Task.kt).
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
