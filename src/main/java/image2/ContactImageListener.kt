package image2

import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.p1_2
import app.base2.PreviewStatusLoader
import app.channel.ui.ContactImageHandler
import app.search3.FunctionObserver
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.GlideException
import com.quaranix.messenger.android.feature.ImageLoaderViewModel
import kotlinx.coroutines.launch
import yb.f_2

/**
 * Falls back when a contact image fails to load, and waits for the file's preview status when a
 * file id is known.
 */
class ContactImageListener(
    private val lifecycleOwner: LifecycleOwner,
    private val fallbackRequest: RequestBuilder<Drawable>?,
    private val viewModel: ImageLoaderViewModel,
    private val fileId: String?,
    private val senderId: String,
) : f_2<Drawable> {

    override fun f(
        resource: Drawable,
        model: Any,
        target: zb.e_2<Drawable>?,
        dataSource: ib.a_2?,
        isFirstResource: Boolean,
    ) {
    }

    override fun n(
        exception: GlideException?,
        target: zb.e_2<Drawable>?,
    ): Boolean {
        // Without a file id there is no status to wait for, so the fallback request is started on
        // the target straight away.
        if (fileId == null) {
            if (target != null) {
                val req = fallbackRequest
                req?.P(target, null, req, cc.e_2.a)
            }
            // Returning true marks the failure as handled in both branches, so the failure is
            // never passed on to the target.
            return true
        }

        val statusLiveData = viewModel.pageLiveData
        val statusMap = statusLiveData.d() as Map<*, *>?

        // Only request the file when its state is not known yet
        if (statusMap == null || !statusMap.containsKey(fileId)) {
            // Runs in the view model's scope, so the status request is tied to the view model and
            // not to the view.
            p1_2.Z(viewModel).launch(block = PreviewStatusLoader(viewModel, senderId, fileId))
        }

        val mappedLiveData = p1_2.M(statusLiveData)
        val handler = ContactImageHandler(fileId, target, viewModel, lifecycleOwner, fallbackRequest, 3)
        // The observer is bound to lifecycleOwner and stops getting status updates once that owner
        // is destroyed.
        mappedLiveData.f(lifecycleOwner, FunctionObserver(25, handler))
        return true
    }
}
