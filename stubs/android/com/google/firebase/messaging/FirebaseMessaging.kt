// Stand-in for the Firebase library's com.google.firebase.messaging.FirebaseMessaging
// (firebase-messaging), which only Google's own repository serves and which needs a Firebase
// project and Google's push service, neither of which exists here. Only the members the app calls:
// getInstance and deleteToken. Without a push service there is no token to revoke, so deleting
// it always succeeds.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {

    /** Revokes this installation's push token; completes once it is gone. */
    fun deleteToken(): Task<Void?> = Task.completed(null)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
