package app.storage

import android.content.SharedPreferences

/**
 * Wraps a SharedPreferences instance so it can be passed as one object.
 */
internal class SharedPreferencesHolder(val sharedPreferences: SharedPreferences)
