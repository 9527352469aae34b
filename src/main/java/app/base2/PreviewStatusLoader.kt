/*
 * Loads an image on the IO dispatcher and stores any non-null result in pageLiveData, keyed by
 * file type.
 */
package app.base2

import com.quaranix.messenger.android.feature.ImageLoaderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewStatusLoader(
    private val viewModel: ImageLoaderViewModel,
    private val fileKey: String,
    private val fileType: String,
) {
    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            LoadImageCoroutine(viewModel, fileKey, fileType)()
        }
        if (result != null) {
            // A fresh copy is assigned so observers get a new map; an unset value starts as an
            // empty map.
            val newMap = viewModel.pageLiveData.value?.toMutableMap() ?: mutableMapOf()
            newMap[fileType] = result
            viewModel.pageLiveData.value = newMap
        }
    }
}
