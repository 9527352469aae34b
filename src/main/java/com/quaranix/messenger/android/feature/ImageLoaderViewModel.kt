/*
 * ViewModel that exposes an injected CapabilityManager and a page model whose LiveData holds null
 * until a value is posted.
 */
package com.quaranix.messenger.android.feature

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import app.sync.CapabilityManager

class ImageLoaderViewModel @Inject constructor(
    val previewManager: CapabilityManager
) : ViewModel() {

    val pageLiveData = MutableLiveData<PreviewModel?>()
}
