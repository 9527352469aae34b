/*
 * Wraps a preview-status query for one image URL and key, run by invoking.
 */
package app.base2

import com.quaranix.messenger.android.feature.ImageLoaderViewModel

class LoadImageCoroutine(val viewModel: ImageLoaderViewModel, val imageUrl: String, val imageKey: String){
    suspend operator fun invoke() = viewModel.previewManager.queryPreviewStatus(imageUrl, imageKey)
}
