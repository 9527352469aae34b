// Stand-in for the Firebase library's com.google.firebase.messaging.FirebaseMessaging
// (firebase-messaging), which only Google's own repository serves and which needs a Firebase
// project and Google's push service, neither of which exists here. Only the members the app calls:
// getInstance, getToken and deleteToken. The push token is this installation's own id, generated
// on the first request and kept in the app's preferences, so it stays the same until it is deleted
// (then the next request generates a new one, as with the library). With no Firebase project there
// is no initialized FirebaseApp to take the app's context from, so the stand-in takes the
// process's application. Messages reach the app through its FirebaseMessagingService (see
// FirebaseMessagingService.kt beside this file).
package com.google.firebase.messaging

import android.app.ActivityThread
import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val lock = Any()

    private fun store(): SharedPreferences? =
        ActivityThread.currentApplication()?.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

    /** This installation's push token (getToken); the first request generates it. */
    val token: Task<String>
        get() = synchronized(lock) {
            val store = store() ?: return Task.failed(IllegalStateException("No application to keep the push token in"))
            val token = store.getString(KEY_TOKEN, null) ?: UUID.randomUUID().toString().also {
                store.edit().putString(KEY_TOKEN, it).commit()
            }
            Task.completed(token)
        }

    /** Revokes this installation's push token; completes once it is gone. */
    fun deleteToken(): Task<Void?> = synchronized(lock) {
        store()?.edit()?.remove(KEY_TOKEN)?.commit()
        Task.completed(null)
    }

    companion object {
        private const val STORE_NAME = "com.google.firebase.messaging"
        private const val KEY_TOKEN = "token"

        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
