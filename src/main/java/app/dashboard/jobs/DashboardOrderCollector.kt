/*
 * Receives each Resource from the dashboard state flow and, on Success, passes its data as a
 * section order to the fragment's dashboardViewModel. Other Resource types are ignored.
 */
package app.dashboard.jobs

import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import kotlinx.coroutines.flow.FlowCollector
import model.response.DashboardOrderResponseItem
import resource.Resource
import resource.Success

class DashboardOrderCollector(
    private val fragment: DashboardFragment,
    private val mode: Int
) : FlowCollector<Resource<*>> {

    /**
     * Both modes do the same thing; the cast to List of DashboardOrderResponseItem is unchecked,
     * so a wrong element type only fails when applySectionOrder reads it.
     */
    fun handleOrderUpdate(value: Resource<*>) {
        if (mode == 0) {
            if (value is Success) {
                fragment.dashboardViewModel.applySectionOrder(value.data as List<DashboardOrderResponseItem>)
            }
        } else {
            if (value is Success) {
                val model: DashboardViewModel = fragment.dashboardViewModel
                val order = value.data as List<DashboardOrderResponseItem>
                model.applySectionOrder(order)
            }
        }
    }

    /**
     * Runs in the collecting coroutine, once for each emitted value, in emission order.
     */
    override suspend fun emit(value: Resource<*>) {
        handleOrderUpdate(value)
    }
}
