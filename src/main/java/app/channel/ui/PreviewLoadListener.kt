/*
 * Listens to an attachment preview image load and turns its outcome into a state on the fragment's
 * AttachmentPreviewView. A success shows SUCCESS. A failure whose root causes include an HTTP 404
 * starts PreviewStatusCollector on the main dispatcher instead of failing, and any other failure
 * shows FAILED. applyStatus maps each status the collector reports onto the view.
 */
package app.channel.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.persistence.data.Attachment
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import yb.f_2
import app.views.bind.AttachmentPreviewView
import app.views.bind.PreviewState

class PreviewLoadListener(
    private val host: AttachmentFragment,
    private val attachment: Attachment,
) : f_2<Drawable> {

    override fun n(e: GlideException?, target: zb.e_2<Drawable>?): Boolean {
        e?.let { ex ->
            val causes = ex.rootCauses
            // Only the first HttpException among the root causes is checked; a null exception or a
            // code other than 404 falls through to FAILED.
            causes.firstOrNull { it is HttpException }?.let { cause ->
                if ((cause as HttpException).statusCode == 404) {
                    host.launch(Dispatchers.Main) {
                        PreviewStatusCollector(host, attachment, this@PreviewLoadListener).collect()
                    }
                    return false
                }
            }
        }
        (host.rootView as AttachmentPreviewView).setPreviewStatus(PreviewState.FAILED)
        return false
    }

    override fun f(
        resource: Drawable?,
        model: Any?,
        target: zb.e_2<Drawable>?,
        dataSource: ib.a_2?,
        isFirstResource: Boolean
    ) {
        (host.rootView as AttachmentPreviewView).setPreviewStatus(PreviewState.SUCCESS)
    }

    companion object {
        fun applyStatus(
            listener: PreviewLoadListener,
            status: PreviewStatus
        ): Unit = with(listener.host) {
            // branches follow the declaration order of PreviewStatus
            when (status.ordinal) {
                // Ordinal 2 shows PROCESSING and posts OnMarkAsReadHeaderClickListener, built with
                // this fragment and the attachment, to run on the view's thread. Ordinals 0 and 3
                // show FAILED, 1 shows PROCESSING, and any other ordinal throws.
                2 -> {
                    val previewView = rootView as AttachmentPreviewView
                    previewView.setPreviewStatus(PreviewState.PROCESSING)
                    previewView.post(OnMarkAsReadHeaderClickListener(0, this, listener.attachment))
                }
                3 -> (rootView as AttachmentPreviewView).setPreviewStatus(
                    PreviewState.FAILED
                )
                0 -> (rootView as AttachmentPreviewView).setPreviewStatus(
                    PreviewState.FAILED
                )
                1 -> (rootView as AttachmentPreviewView).setPreviewStatus(
                    PreviewState.PROCESSING
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
