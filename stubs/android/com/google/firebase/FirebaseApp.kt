// Stand-in for the Firebase library's com.google.firebase.FirebaseApp (firebase-common), which is
// not in the build: there is no Firebase project configured for this app and no push service, so
// nothing initializes a default app. Only the members the app calls: initializeApp, getInstance,
// getOptions. As in the library, getInstance fails until an app was initialized.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(
    private val applicationContext: Context,
    private val options: FirebaseOptions,
) {

    fun getApplicationContext(): Context = applicationContext

    fun getOptions(): FirebaseOptions = options

    companion object {
        private val lock = Any()
        private var defaultApp: FirebaseApp? = null

        /** Initializes the default app with [options]; a second call keeps the first app. */
        @JvmStatic
        fun initializeApp(context: Context, options: FirebaseOptions): FirebaseApp = synchronized(lock) {
            defaultApp ?: FirebaseApp(context.applicationContext ?: context, options).also { defaultApp = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = synchronized(lock) {
            defaultApp ?: throw IllegalStateException(
                "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first."
            )
        }
    }
}
