package com.quaranix.messenger.android.feature.photo

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import image2.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.target.Target
import java.io.File
import timber.log.Timber
import app.analytics.SingleEventLiveData
import app.data.TranslationsRepository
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

  val errorMessage = liveText(R.string.shared_something_went_wrong)
  val loadingMessage = liveText(R.string.images_still_loading)

  override fun onCleared() {
    job.cancel()
    super.onCleared()
  }

  /** The request that loads the server image at [url], through the app's image loader. */
  fun imageRequest(url: String) = imageLoader.load(url)

  fun shareImage(image: ImageSource) {
    launch {
      // postValue is used because load runs inside the coroutine, which may be off the main
      // thread.
      val file = loadFile(image) ?: return@launch
      pendingEvent.postValue(PendingImageEvent(file))
    }
  }

  /**
   * The image as a file on this device: a local image is its own file, a server image is
   * downloaded through the image loader's cache (off the main thread). Null when it can't be had.
   */
  private suspend fun loadFile(image: ImageSource): File? {
    if (image.isAttachedLocally) return image.imageUrl?.let { File(it) }
    val url = image.downloadUrl ?: image.url ?: image.imageUrl ?: return null
    return withContext(Dispatchers.IO) {
      try {
        imageLoader.load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
      } catch (e: Exception) {
        Timber.e(e)
        null
      }
    }
  }

}
