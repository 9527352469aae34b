/*
 * Runs as a WorkManager coroutine job that may post a feedback reminder. A reminder needs a
 * weekday hour from 7 to 18 with no fixed date reported by FeedbackReminderLogic.isHoliday, plus a
 * random roll whose odds come from a stored frequency. doWork hands straight to
 * showFeedbackReminder. When the roll hits, showFeedbackReminder downloads and unzips the
 * culture-card archive into cacheDir, then posts a low-importance notification that opens
 * FeedbackCultureCardsActivity. A failed download throws out of doWork before any notification is
 * built. Only a posted notification returns success; every other path returns a failure result.
 */
package com.quaranix.messenger.android.feature.feedbackreminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.crash.CrashProxy
import app.feedback.FeedbackReminderLogic
import app.io.IoUtils
import app.notification.Notifier
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.coroutineScope
import org.joda.time.DateTime
import kotlin.random.Random

class FeedbackReminderWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val feedbackReminderLogic: FeedbackReminderLogic,
    private val ioUtils: IoUtils,
    private val crashProxy: CrashProxy,
    private val okHttpClient: OkHttpClient,
    private val cacheDir: String,
    private val notifier: Notifier,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): ListenableWorker.Result {
        return coroutineScope {
            showFeedbackReminder()
        }
    }

    /**
     * Makes a blocking OkHttp call. This is only acceptable because CoroutineWorker runs doWork
     * off the main thread.
     */
    @Throws(UnsuccessfulRequestException::class)
    fun downloadCultureCards() {
        try {
            val requestBuilder = Request.Builder()
            requestBuilder.url("https://cards.example/web/public-link/00000000-0000-0000-0000-000000000000/download")
            val request = requestBuilder.build()
            // use closes the response on both the success and the throwing paths.
            okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw UnsuccessfulRequestException
            }
            // The archive is written first because unzip reads that same path and extracts it into
            // the same cacheDir.
            ioUtils.saveFile("culture-cards.zip", cacheDir, response.body)
            ioUtils.unzip("$cacheDir/culture-cards.zip", cacheDir)
            }
        } catch (e: Exception) {
            crashProxy.log(e)
            throw UnsuccessfulRequestException
        }
    }

    private fun showFeedbackReminder(): ListenableWorker.Result {
        val now = DateTime()
        // hourOfDay 7..18 is inclusive, so 07:00 through 18:59 qualifies. Joda numbers Monday as 1
        // and Friday as 5, so weekends fail. Each isHoliday call gets a fixed pair of numbers, and
        // any one returning true blocks the reminder.
        if (now.hourOfDay in 7..18 && now.dayOfWeek in workingDays && !FeedbackReminderLogic.isHoliday(
                now,
                1,
                1
            ) && !FeedbackReminderLogic.isHoliday(now, 1, 5) && !FeedbackReminderLogic.isHoliday(now, 3, 10) &&
            !FeedbackReminderLogic.isHoliday(
                now,
                31,
                12
            ) && !FeedbackReminderLogic.isHoliday(now, 24, 12) && !FeedbackReminderLogic.isHoliday(now, 25, 12) &&
            !FeedbackReminderLogic.isHoliday(now, 26, 12)
        ) {
            // When no value is stored, frequency 2 is used.
            val frequency = feedbackReminderLogic.sharedPrefsStorage.rxPreferences
                .getInteger("key_feedback_reminder_frequency", 2).get()
            // Each level maps to the odds of one run showing a reminder. Example: 3 gives
            // nextInt(25), which is 0..24, so a one-in-25 chance. 0 and any value outside 0..4
            // never show, and 4 always shows.
            val shouldShow = when (frequency) {
                0 -> false
                1 -> Random.nextInt(120) == 0
                2 -> Random.nextInt(60) == 0
                3 -> Random.nextInt(25) == 0
                4 -> true
                else -> false
            }
            if (shouldShow) {
                // The cards the notification opens are fetched first; without them no reminder.
                downloadCultureCards()
                val context = applicationContext

                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val channelId = context.getString(R.string.feedback_reminder_notification_channel_id)
                val channel = NotificationChannel(
                    channelId,
                    context.getString(R.string.feedback_channel_description),
                    NotificationManager.IMPORTANCE_LOW
                )

                channel.description =
                    context.getString(R.string.feedback_channel_description)
                channel.setShowBadge(false)
                channel.enableLights(false)
                // Recreating a channel with an existing id keeps the importance the user chose, so
                // doing this on every run is harmless.
                notificationManager.createNotificationChannel(channel)
                val notificationTitle = context.getString(R.string.feedback_notification_title)

                val notificationBody = context.getString(R.string.feedback_notification_body)

                // The notification id doubles as the pending intent's request code.
                val pendingIntent = Notifier.createPendingIntent(
                    context,
                    R.id.feedbackReminderNotificationId,
                    FeedbackCultureCardsActivity::class.java,
                    null
                )

                val notificationBuilder =
                    Notifier.createNotificationBuilder(
                        context,
                        channelId,
                        notificationTitle,
                        notificationBody,
                        pendingIntent
                    )

                // Low priority covers devices that ignore channels; on newer systems the channel's
                // IMPORTANCE_LOW applies.
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW)
                notificationBuilder.setSubText(
                    context.getString(R.string.feedback_channel_description))
                notificationBuilder.setStyle(
                    NotificationCompat.BigTextStyle().also {
                        it.setSummaryText(notificationBody)
                    }
                )

                val notificationManagerCompat = NotificationManagerCompat.from(context)
                // A fixed id means a new reminder replaces one still in the shade rather than
                // stacking.
                notificationManagerCompat.notify(
                    R.id.feedbackReminderNotificationId,
                    notificationBuilder.build()
                )
                return ListenableWorker.Result.success()
            }
        }
        // Reached outside the time window, on a blocked date, or when the roll misses.
        return ListenableWorker.Result.Failure()
    }

    companion object {
        /**
         * Joda day numbers for Monday through Friday.
         */
        private val workingDays = 1..5
        /**
         * File names of the twelve card images, readable by other code through the companion.
         */
        val cardImageNames = listOf(
            "agile.jpg",
            "better.jpg",
            "feedback.jpg",
            "positive-mindset.jpg",
            "sustainability.jpg",
            "uncomplicated.jpg",
            "approachable.jpg",
            "fair.jpg",
            "motivation.jpg",
            "self-confidence.jpg",
            "trust.jpg",
            "unity.jpg"
        )
    }
}
