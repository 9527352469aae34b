package app.crash

import android.util.Log

/**
 * Where the app reports crashes, errors and breadcrumbs. This base writes them to Android's log
 * (not through Timber, whose crash-reporting tree hands them here); the app's instance is a
 * [CrashLogger], which also hands them to the crash reporter.
 */
open class CrashProxy {

    /**
     * A breadcrumb line.
     */
    open fun info(message: String) {
        Log.i(TAG, message)
    }

    /**
     * A handled error worth reporting.
     */
    open fun log(throwable: Throwable) {
        Log.e(TAG, throwable.toString(), throwable)
    }

    open fun reportError(throwable: Throwable) = log(throwable)

    /**
     * Notes the path (and query) of a request that failed at the network level.
     */
    open fun logFailedRequestPath(path: String) {
        Log.w(TAG, "Request failed: $path")
    }

    private companion object {
        const val TAG = "CrashProxy"
    }
}
