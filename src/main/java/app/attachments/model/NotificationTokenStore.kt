/*
 * Holds a shared-preferences storage reference and nothing else.
 */
package app.attachments.model

import app.prefs.SharedPrefsStorage

class NotificationTokenStore(
    val sharedPrefs: SharedPrefsStorage
)
