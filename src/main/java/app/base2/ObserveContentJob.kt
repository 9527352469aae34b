package app.base2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class ObserveContentJob(
    private val viewModel: DeepLinkViewModel,
    private val url: String,
    private val label: String,
) {
    suspend fun run() {
        // Each emitted entity is posted, so updates from any thread reach observers; the flow ends
        // when the app has been read (null when it can't be had).
        viewModel.contentRepository.observeApp(url, label)
            .flowOn(viewModel.backgroundContext)
            .catch { emit(null) }
            .collect { newsEntity ->
                viewModel.contentState.postValue(newsEntity)
            }
    }
}
