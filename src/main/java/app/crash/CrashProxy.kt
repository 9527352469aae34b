package app.crash

import app.logging.Logger

/**
 * Where the app reports crashes, errors and breadcrumbs. This base writes them to the log; the
 * app's instance is a [CrashLogger], which also hands them to the crash reporter.
 */
open class CrashProxy {

    /**
     * A breadcrumb line.
     */
    open fun info(message: String) {
        Logger.info(message)
    }

    /**
     * A handled error worth reporting.
     */
    open fun log(throwable: Throwable) {
        Logger.error(throwable)
    }

    open fun reportError(throwable: Throwable) = log(throwable)

    /**
     * Notes the path (and query) of a request that failed at the network level.
     */
    open fun logFailedRequestPath(path: String) {
        Logger.warn("Request failed: $path")
    }
}
