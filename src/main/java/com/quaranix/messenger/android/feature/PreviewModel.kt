package com.quaranix.messenger.android.feature

import com.quaranix.messenger.android.io.model.receive.PreviewStatus

/**
 * The preview states that [ImageLoaderViewModel] knows, by file id; a file that is not in the map
 * has not been asked for yet.
 */
typealias PreviewModel = Map<String, PreviewStatus>
