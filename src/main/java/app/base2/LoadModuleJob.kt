/*
 * Observes the module named by the first two entries of param and opens each emitted module
 * through the navigator, passing the flag and module id along.
 */
package app.base2

import kotlinx.coroutines.flow.catch
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.flowOn

class LoadModuleJob(
    private val viewModel: DeepLinkViewModel,
    private val param: List<String>,
    private val navigationFlag: Boolean?,
    private val moduleId: String?,
) {
    suspend fun run() {
        try {
            // If param has fewer than two entries, indexing throws here and is reported as an
            // unsupported module; upstream flow errors instead reach openModule as null.
            viewModel.moduleRepository.observeApp(param[0], param[1])
                .flowOn(viewModel.backgroundContext)
                .catch { emit(null) }
                .collect { module ->
                    viewModel.appNavigator.openModule(module, navigationFlag, moduleId)
                }
        } catch (e: Exception) {
            // a cancelled job is not reported
            if (e !is CancellationException) {
                viewModel.errorReporter.handle(ModuleNotSupportedException())
            }
        }
    }
}
