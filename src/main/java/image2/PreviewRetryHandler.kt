package image2

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.feature.PreviewModel
import com.quaranix.messenger.android.io.model.receive.PreviewStatus

/**
 * Watches the preview states that [ContactImageListener] waits for: once the file [fileId] has a
 * processed preview, the failed image is loaded again into [target] with [retryRequest], once.
 */
internal class PreviewRetryHandler(
    private val fileId: String,
    private val target: Target<Drawable>?,
    private val retryRequest: RequestBuilder<Drawable>?,
) : (PreviewModel?) -> Unit {

    private var retried = false

    override fun invoke(states: PreviewModel?) {
        if (retried || states?.get(fileId) != PreviewStatus.SUCCESS) return
        val request = retryRequest ?: return
        val into = target ?: return
        retried = true
        // posted: a known state arrives at once, inside Glide's failure callback, where Glide
        // refuses to start a load
        Handler(Looper.getMainLooper()).post { request.into(into) }
    }
}
