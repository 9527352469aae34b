package app.sync

import android.content.Context

/**
 * Holds a Context for code in app.sync that needs it.
 */
class AppContextHolder(val context: Context)
