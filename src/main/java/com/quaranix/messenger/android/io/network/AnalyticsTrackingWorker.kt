/*
 * Uploads stored time-tracking entries and pushes pending analytics events as one background job,
 * but only when the device has a network and the user is logged in. Each stored entry becomes a
 * request whose start and end times are converted to strings, tagged with a fixed Android app id,
 * and sent as one list. Events are flushed and then cleared. Any exception, an offline device or a
 * logged-out user all end in Result.failure().
 */
package com.quaranix.messenger.android.io.network

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quaranix.messenger.android.io.model.send.TimeTrackingPayloadRequest
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.sync.isNetworkAvailable
import com.quaranix.messenger.android.io.network.toTimeString
import app.repository.AnalyticsEventRepository
import app.repository.TimeTrackingRepository
import app.prefs.SharedPrefsStorage
import timber.log.Timber

class AnalyticsTrackingWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val timeTrackingRepository: TimeTrackingRepository,
    private val analyticsEventRepository: AnalyticsEventRepository
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        return try {
            // If either check fails, no repository is touched and the run fails at once.
            if (context.isNetworkAvailable() && sharedPrefsStorage.isLoggedIn()) {
                val trackingFromDB = timeTrackingRepository.getTrackingFromDb()
                // With no stored entries, nothing is sent, but the analytics events below are
                // still flushed and cleared.
                if (trackingFromDB.isNotEmpty()) {
                    Timber.i("AnalyticsTrackingWorker: TrackingFromDB $trackingFromDB")
                    val trackingRequestList = trackingFromDB.map {
                        // The start time goes both on the request itself and inside its payload.
                        TimeTrackingRequest(
                            startTime = it.startTime.toTimeString(),
                            payload = TimeTrackingPayloadRequest(
                                endTime = it.endTime.toTimeString(),
                                startTime = it.startTime.toTimeString(),
                                appId = "mobile-app-android"
                            )
                        )
                    }
                    timeTrackingRepository.sendTracking(trackingRequestList)
                }

                analyticsEventRepository.flushEvents()

                // The clear is reached only when flushEvents returns normally; an exception while
                // flushing skips it and jumps to the catch.
                analyticsEventRepository.clearEvents()

                Result.success()
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            // The message is logged at debug level only, and the run ends in failure.
            Timber.d("AnalyticsTrackingWorker%s ", e.localizedMessage)
            Result.failure()
        }
    }
}
