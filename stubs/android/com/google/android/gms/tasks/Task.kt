// Stand-in for Google Play services' com.google.android.gms.tasks.Task (play-services-tasks),
// which only Google's own repository serves; used by the FirebaseMessaging stand-in beside it.
// Only the members the app calls: a finished task that reports its result or failure to the
// listeners, on the main thread, as the library does.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task<T> private constructor(private val result: T?, private val failure: Exception?) {

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        @Suppress("UNCHECKED_CAST")
        if (failure == null) post { listener.onSuccess(result as T) }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        if (failure != null) post { listener.onFailure(failure) }
        return this
    }

    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    companion object {
        /** A task that finished with [result]. */
        fun <T> completed(result: T): Task<T> = Task(result, null)

        /** A task that failed with [exception]. */
        fun <T> failed(exception: Exception): Task<T> = Task(null, exception)
    }
}
