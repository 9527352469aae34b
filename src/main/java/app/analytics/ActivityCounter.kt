/*
 * Logs each activity lifecycle callback through Timber and keeps four atomic counters, bumped on
 * resume, pause, start and stop, so the app can tell whether any activity is resumed or visible.
 * Create, save-state and destroy are final and only log, while the four counting callbacks stay
 * open to subclasses.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

abstract class ActivityCounter : Application.ActivityLifecycleCallbacks {

    val createdCount = AtomicInteger(0)
    val pausedCount = AtomicInteger(0)

    val startedCount = AtomicInteger(0)
    val stoppedCount = AtomicInteger(0)

    /**
     * True while resumes outnumber pauses: two resumes and one pause give 2 > 1, so some activity
     * is still resumed.
     */
    fun isInForeground() = createdCount.get() > pausedCount.get()

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.i("Activity created: ${activity.componentName}")
    }

    override fun onActivityResumed(activity: Activity) {
        createdCount.incrementAndGet()

        Timber.i("Activity resumed: ${activity.componentName}")
    }

    override fun onActivityPaused(activity: Activity) {
        pausedCount.incrementAndGet()

        Timber.i("Activity paused: ${activity.componentName}. Is in foreground: ${isInForeground()}")
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount.incrementAndGet()

        Timber.i("Activity started: ${activity.componentName}")
    }

    override fun onActivityStopped(activity: Activity) {
        stoppedCount.incrementAndGet()

        // Visible uses the same rule as isInForeground, with starts against stops.
        Timber.i("Activity stopped: ${activity.componentName}. Is visible: ${startedCount.get() > stoppedCount.get()}")
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.i("Activity saved instance state: ${activity.componentName}")
    }

    final override fun onActivityDestroyed(activity: Activity) {
        Timber.i("Activity destroyed: ${activity.componentName}")
    }
}
