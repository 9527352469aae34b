package app.preview

import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/** Receives a tap on a link preview card. */
interface LinkPreviewHandler {
    fun onLinkPreviewClick(response: LinkPreviewResponse)
}
