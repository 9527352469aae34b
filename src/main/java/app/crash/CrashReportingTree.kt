package app.crash

import android.util.Log
import timber.log.Timber

/**
 * A log tree that hands warnings and errors to the crash proxy: their text as a breadcrumb, and
 * their exception, if any, as a reported error. Lower priorities are dropped.
 */
class CrashReportingTree(private val crashProxy: CrashProxy) : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        crashProxy.info(if (tag != null) "$tag: $message" else message)
        if (t != null && priority >= Log.ERROR) crashProxy.log(t)
    }
}
