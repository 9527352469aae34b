// Stand-in for the Mixpanel analytics SDK's com.mixpanel.android.mpmetrics.SharedPreferencesLoader
// (see MixpanelAPI.kt beside this file): opens a preferences file off the calling thread.
package com.mixpanel.android.mpmetrics

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Executors
import java.util.concurrent.Future

class SharedPreferencesLoader {

    /**
     * Called with the preferences once they are loaded.
     */
    fun interface OnPrefsLoadedListener {
        fun onPrefsLoaded(preferences: SharedPreferences)
    }

    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "SharedPreferencesLoader").apply { isDaemon = true }
    }

    /**
     * Loads the preferences file [name] of [context]; [listener], when given, hears of it.
     */
    fun loadPreferences(context: Context, name: String, listener: OnPrefsLoadedListener?): Future<SharedPreferences> =
        executor.submit<SharedPreferences> {
            val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            listener?.onPrefsLoaded(preferences)
            preferences
        }
}
