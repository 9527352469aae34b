package app.base2

import app.di.DispatchFunction
import app.repository.diskIODispatchFlow
import kotlinx.coroutines.flow.flowOn

class ObserveContentJob(
    private val viewModel: DeepLinkViewModel,
    private val url: String,
    private val label: String,
) {
    suspend fun run() {
        // Each emitted entity is posted, so updates from any thread reach observers; the flow ends
        // only when cancelled.
        viewModel.contentRepository.observe(url, label)
            .flowOn(viewModel.backgroundContext)
            .diskIODispatchFlow(DispatchFunction(1))
            .collect { newsEntity ->
                viewModel.contentState.postValue(newsEntity)
            }
    }
}
