package app.push

import app.prefs.SharedPrefsStorage
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Revokes this installation's push token, so no more pushes reach the signed-out user. Once it is
 * revoked the stored token is forgotten; [onDone] runs afterwards, and also when revoking fails.
 */
fun FirebaseMessaging.clearPushToken(storage: SharedPrefsStorage, onDone: () -> Any?) {
    deleteToken()
        .addOnSuccessListener {
            storage.firebaseToken = ""
            onDone()
        }
        .addOnFailureListener { onDone() }
}
