package com.quaranix.messenger.android.io.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import storagecleanup.StorageCleaner
import storagecleanup.runStorageCleanup

/**
 * Background job that deletes the stored attachment and upload files (see [StorageCleaner]); the
 * app's worker factory creates it with the cleaner from the component.
 */
class StorageCleanupWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val storageCleaner: StorageCleaner,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = runStorageCleanup() as Result
}
