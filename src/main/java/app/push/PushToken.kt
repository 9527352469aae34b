package app.push

import app.prefs.SharedPrefsStorage
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Completable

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

/**
 * Fetches this installation's push token and stores it, so that the device can be registered with
 * it; completes once it is stored, and also when fetching fails (the stored token stays as it was,
 * and a blank one skips the registration).
 */
fun FirebaseMessaging.savePushToken(storage: SharedPrefsStorage): Completable = Completable.create { emitter ->
    token
        .addOnSuccessListener {
            storage.firebaseToken = it
            emitter.onComplete()
        }
        .addOnFailureListener { emitter.onComplete() }
}
