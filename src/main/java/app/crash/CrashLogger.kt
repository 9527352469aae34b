package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The crash proxy that also reports to the crash reporter. While [enabled] is false (the user or
 * the server turned crash reports off) it only logs.
 */
class CrashLogger(val reporter: FirebaseCrashlytics) : CrashProxy() {

    var enabled: Boolean = true
        set(value) {
            field = value
            reporter.setCrashlyticsCollectionEnabled(value)
        }

    override fun info(message: String) {
        super.info(message)
        if (enabled) reporter.log(message)
    }

    override fun log(throwable: Throwable) {
        super.log(throwable)
        if (enabled) reporter.recordException(throwable)
    }

    override fun logFailedRequestPath(path: String) {
        super.logFailedRequestPath(path)
        if (enabled) reporter.setCustomKey("FailedRequest", path)
    }
}
