package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dashboard.jobs.DashboardFragment

/**
 * Pull-to-refresh listener; the action code picks what is reloaded. Code 20 reloads the
 * dashboard's section order, which restarts the section loaders.
 */
class RefreshAction(
    private val fragment: DashboardFragment,
    private val action: Int
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (action) {
            20 -> fragment.stateHolder.refreshDashboard()
        }
    }
}
