// Stand-in for the Mixpanel analytics SDK's com.mixpanel.android.util.MPLog (see
// mpmetrics/MixpanelAPI.kt): the SDK's log, written to android.util.Log.
package com.mixpanel.android.util

import android.util.Log

object MPLog {
    /**
     * The lowest level written; below it nothing is logged.
     */
    @JvmStatic
    var level: Int = Log.WARN

    @JvmStatic
    fun isLoggable(level: Int): Boolean = level >= this.level

    @JvmStatic
    fun w(tag: String, message: String) {
        if (isLoggable(Log.WARN)) Log.w(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        if (isLoggable(Log.INFO)) Log.i(tag, message)
    }
}
