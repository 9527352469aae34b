package app.dashboard.jobs

/**
 * Observer callbacks of the dashboard fragment; kind 0 shows the pull-to-refresh spinner while
 * the sections refresh.
 */
class FragmentAction(
    private val fragment: DashboardFragment,
    private val kind: Int
) : (Boolean) -> Unit {

    override fun invoke(refreshing: Boolean) {
        when (kind) {
            0 -> fragment.binding.swipeRefreshLayout.isRefreshing = refreshing
        }
    }
}
