package com.quaranix.messenger.android.feature.home.timeline.createitem

import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/** Told when the user removes the preview of a link from a post being written. */
interface LinkPreviewListener {
    fun onLinkPreviewRemoved(linkPreview: LinkPreviewResponse)
}
