/*
 * Loads the dashboard order through the repository's API service and publishes it as a Resource:
 * Idle at first, then Loading, then Success or Error.
 */
package app.feed

import app.repository2.ApiDataSource
import app.repository2.ApiServiceHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resource.Error
import resource.Idle
import resource.Loading
import resource.Resource
import resource.Success
import viewmodel.BaseViewModel

class DashboardViewModel2(private val dashboardRepository: ApiDataSource) : BaseViewModel() {

    private val dashboardMutableState = MutableStateFlow<Resource<List<Any>>>(Idle)
    val dashboardState = dashboardMutableState.asStateFlow()

    fun refreshDashboard() {
        // Loading is set synchronously before the coroutine starts, so observers see it at once,
        // even before the request begins.
        dashboardMutableState.update { Loading }

        scope.launch {
            try {
                // Needs the data source to also be an ApiServiceHolder, because the service is
                // reached through that cast.
                val response = (dashboardRepository as ApiServiceHolder).apiService.fetchDashboardOrder()
                dashboardMutableState.update { Success(response) }
            } catch (e: Exception) {
                // A fixed message is used when the exception carries none.
                dashboardMutableState.update { Error(e.message ?: "An error occurred in fetching the dashboard order") }
            }
        }
    }




}
