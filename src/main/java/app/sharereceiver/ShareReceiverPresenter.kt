/*
 * Reacts to the user choosing a chat as the share target. It turns each shared URI into an upload
 * record and starts an upload for it in the view model. With no target channel id, it waits for
 * those uploads and then opens the chat. Otherwise it reads the chat's draft once and runs
 * InsertMessageCoroutine with it. Rx work is disposed when the activity stops, and coroutines
 * launched here are cancelled when it is destroyed.
 */
package app.sharereceiver

import android.net.Uri

import app.base2.AppNavigator
import app.chat.ChannelRepository as ChannelDaoWrapper
import app.chat.UploadRepository
import app.chat.model.FileUpload as Attachment2
import app.chat.model.ChannelItem
import app.channel.ResultCallback
import app.error.ErrorHandler
import androidx.fragment.app.FragmentActivity

import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class ShareReceiverPresenter(
  val navigator: AppNavigator,
  val channelDaoWrapper: ChannelDaoWrapper,
  val attachmentDaoWrapper: UploadRepository,
  val shareReceiverViewModel: ShareReceiverViewModel,
  val dbScheduler: Scheduler,
  val errorHandler: ErrorHandler,
  val apiDispatcher: CoroutineContext,
  val activity: FragmentActivity
) : CoroutineScope, ResultCallback {

  val disposables = CompositeDisposable()

  private val job = Job()

  init {
    // A stopped activity disposes any draft read that has not finished yet.
    activity.application.registerActivityLifecycleCallbacks(ActivityStopListener(this))
    // Only coroutines started through this presenter's scope carry the job, so only they are
    // cancelled on destroy.
    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
    })
  }

  override fun onResult(channelItem: ChannelItem) {
    val model = shareReceiverViewModel
    val pendingUploads = mutableListOf<Deferred<*>>()
    // A null URI list produces no uploads.
    model.uris.value?.forEach {
      val id = model.uniqizer.generateId()

      val upload = Attachment2(
          id,
          it.toString(),
          it.toString().substringAfterLast('/'),
          model.contentResolver.getType(Uri.parse(it.toString())),
          System.currentTimeMillis()
      )
      model.pendingUploads[id] = upload
      // The upload runs in the view model's scope, not under this presenter's job.
      model.async { UploadFileCoroutine(model, upload).run() }.let { pendingUploads.add(it) }
    }

    // Emptying the list means a second call makes no duplicate uploads.
    model.uris.value = emptyList()

    val targetChannelId = model.targetChannelId
    // Both null and "" take the await-and-open path.
    if (targetChannelId.isNullOrEmpty()) {
      launch {
        AwaitUploadsCoroutine(pendingUploads, this@ShareReceiverPresenter, channelItem).run()
      }
    } else {
      // A null draft becomes "", and take(1) uses only the draft's current value. The insert then
      // runs on the database scheduler.
      val disposable = channelDaoWrapper.observeDraft(channelItem.getId()).map { it.orEmpty() }.asObservable()
        .distinctUntilChanged()
        .take(1)
        .observeOn(dbScheduler)
        .subscribe(
          { draft ->
            InsertMessageCoroutine(
              targetChannelId,

              draft,
              null,
              this@ShareReceiverPresenter,
              channelItem
            ).run()
          },
          HandleErrorFunction(errorHandler)
        )
      // Holding the subscription here lets the stop listener dispose it.
      disposables += disposable
    }
  }

  // Each access pairs the dispatcher with the presenter's job, which is cancelled when the activity is destroyed.
  override val coroutineContext: CoroutineContext
    get() = apiDispatcher + job
}
