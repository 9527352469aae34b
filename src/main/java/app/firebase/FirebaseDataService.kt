package app.firebase

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The app's use of Firebase services that the user can switch: crash reporting. */
class FirebaseDataService {

    /**
     * Turns the collection of crash reports on or off, as the user chose on the about screen
     * ([context] is the screen that asks).
     */
    @Suppress("UNUSED_PARAMETER")
    fun initFirebaseCrashlyticsService(context: Context, enabled: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }
}
