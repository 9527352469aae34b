/*
 * Runs a WorkManager background job that validates the stored session: each run builds a
 * SessionValidator from the injected storage, session manager, scheduler and API interface, calls
 * checkSession synchronously, and maps the outcome's ordinal to a WorkManager Result.
 */
package com.quaranix.messenger.android.io.network

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.prefs.SharedPrefsStorage

import com.quaranix.messenger.android.io.api.OnboardApiInterface

import app.session.SessionManager

import kotlin.NoWhenBranchMatchedException

import app.logging.Logger

import io.reactivex.rxjava3.core.Scheduler

import app.sync.SessionValidator

class SessionCheckWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val logoutUseCase: SessionManager,
    private val onboardApiInterface: OnboardApiInterface,
    private val apiScheduler: Scheduler
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        Logger.debug("SessionCheckWorker")
        val sessionValidator = SessionValidator(
            context,
            sharedPrefsStorage,
            logoutUseCase,
            apiScheduler,
            onboardApiInterface
        )
        return try {
            // Ordinals of the session check outcome
            when (sessionValidator.checkSession().ordinal) {
                0 -> Result.success()
                1 -> Result.failure()
                // Retry asks WorkManager to run this job again later under its backoff policy.
                2 -> Result.retry()
                else -> throw NoWhenBranchMatchedException()
            }
        } catch (e: Exception) {
            // An unknown ordinal also lands here via NoWhenBranchMatchedException, so any
            // unexpected outcome or thrown error is logged and ends as failure.
            Logger.error(e)
            Result.failure()
        }
    }
}
