/*
 * Suspending block that collects dashboardState with a mode-1 DashboardOrderCollector until
 * cancelled.
 */
package app.dashboard.jobs

import kotlinx.coroutines.CoroutineScope

class DashboardSecondCollector(
    private val fragment: DashboardFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.stateHolder.dashboardState.collect(DashboardOrderCollector(fragment, 1))
    }
}
