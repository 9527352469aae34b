package com.quaranix.messenger.android.feature.photo

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import image2.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.analytics.SingleEventLiveData
import repository.TranslationsRepository
import app.base2.BaseViewModel
import kotlin.coroutines.CoroutineContext

class PhotoDetailsViewModel(private val imageLoader: ImageLoader,
  private val coroutineCtx: CoroutineContext,
  translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

  /**
   * Combining the injected context with job gives all launched work one shared parent Job.
   */
  override val coroutineContext
    get() = coroutineCtx.plus(job)

  private val job = Job()
  val pendingEvent = SingleEventLiveData<PendingImageEvent>()

  val errorMessage = text(R.string.shared_something_went_wrong)
  val loadingMessage = text(R.string.images_still_loading)

  fun shareImage(image: ImageSource) {
    launch {
      // postValue is used because load runs inside the coroutine, which may be off the main
      // thread.
      pendingEvent.postValue(PendingImageEvent(imageLoader.load(image)))
    }
  }

}
