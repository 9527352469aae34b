/*
 * ViewModel that loads a sender's apps, keeps only the active ones and posts them together with
 * the sender id. Its coroutines run in the injected context plus its own job, so clearing the
 * ViewModel cancels any load still running.
 */
package com.quaranix.messenger.android.feature.apps

import app.repository.PageRepository
import app.repository.AppsRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AllAppsViewModel @Inject constructor(
    val coroutineCtx: CoroutineContext,
    val pageRepository: PageRepository,
    val appsRepository: AppsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), CoroutineScope {

    /**
     * A missing senderId becomes an empty string, so loadApps still queries the repository with
     * it.
     */
    val senderId = (savedStateHandle["senderId"] as String?) ?: ""

    var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx.plus(job)

    val senderLiveData = MutableLiveData<AppSenderModel>()

    /** Loads the active apps of the sender into [senderLiveData] (none when they can't be loaded). */
    fun loadApps() {
        launch {
            val apps = appsRepository.getSenderApps(senderId).filter { it.isActive }
            // postValue is used because the coroutine may run off the main thread.
            senderLiveData.postValue(AppSenderModel(senderId, apps))
        }
    }

    public override fun onCleared() {
        job.cancel()
        // A fresh job lets the scope launch again after clearing; coroutines launched under the
        // cancelled job would start cancelled.
        job = Job()
    }
}
