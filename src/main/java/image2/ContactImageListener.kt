/*
 * A Glide listener for contact images that steps in only when a load fails. Without a file id, it
 * draws the fallback request, if there is one, into the failed target. With a file id, it first
 * starts a preview status load in the view model, but only if that file's status is not known yet.
 * It then observes the view model's status map for the lifecycle owner and passes each changed
 * value to a PreviewRetryHandler built from the file id, target and fallback request.
 */
package image2

import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.base2.PreviewStatusLoader
import app.search3.FunctionObserver
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.GlideException
import com.quaranix.messenger.android.feature.ImageLoaderViewModel
import kotlinx.coroutines.launch
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ContactImageListener(
    private val lifecycleOwner: LifecycleOwner,
    private val fallbackRequest: RequestBuilder<Drawable>?,
    private val viewModel: ImageLoaderViewModel,
    private val fileId: String?,
    private val senderId: String,
) : RequestListener<Drawable> {

    /**
     * Returning false lets Glide hand the drawable to the target as usual.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean = false

    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        // With no file id there is no status to wait on. Returning true tells Glide the failure is
        // handled, so the target's own failure handling is not called.
        if (fileId == null) {
            if (target != null) {
                val req = fallbackRequest
                req?.into(target)
            }
            return true
        }

        val statusLiveData = viewModel.pageLiveData
        val statusMap = statusLiveData.value as Map<*, *>?

        // Only request the file when its state is not known yet
        if (statusMap == null || !statusMap.containsKey(fileId)) {
            // The load runs in the view model's scope, not in this listener's.
            viewModel.viewModelScope.launch { PreviewStatusLoader(viewModel, senderId, fileId).load() }
        }

        // distinctUntilChanged means the handler only sees a status map that differs from the
        // previous one, and observing with lifecycleOwner stops delivery once that owner is
        // destroyed.
        val mappedLiveData = statusLiveData.distinctUntilChanged()
        val handler = PreviewRetryHandler(fileId, target, fallbackRequest)
        mappedLiveData.observe(lifecycleOwner, FunctionObserver(25, handler))
        return true
    }
}
