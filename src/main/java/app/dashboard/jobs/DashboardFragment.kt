/*
 * Hosts the dashboard screen and ties its state sources to the view lifecycle. In onViewCreated it
 * collects the state holder's dashboardState into a mode-0 DashboardOrderCollector, wires
 * swipe-to-refresh and the refreshing flag, and sets the Compose content. Between onStart and
 * onStop it drives HomeActivity chrome and observes the title with the activity as owner. onResume
 * reloads dashboard state on every resume.
 */
package app.dashboard.jobs

import HomeActivityUpdateAction
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import com.quaranix.messenger.android.feature.launchpad.LaunchpadViewModel
import app.feed.DashboardViewModel2 as DashboardOrderViewModel
import app.analytics.UrlResolver as ImageUrlFormatter
import app.helpers.AppHelpers
import kotlinx.coroutines.launch
import app.home.HomeMarker as HomeListener
import refresh.RefreshAction
import screens.DashboardScreenContent
import app.views.bind.MimeTypeUtils
import viewmodels.OwnerProducer
import viewmodels.ViewModelProducer

/** Fragment that contains the home/dashboard in the app. */
class DashboardFragment : InjectableFragment(R.layout.fragment_dashboard, 0) {

    /**
     * Built by the helper from DashboardBindingFunction, so it binds the fragment's root view to
     * FragmentDashboardBinding.
     */
    internal val binding by AppHelpers.bindFragmentViewBinding(DashboardBindingFunction)

    val dashboardViewModel: DashboardViewModel by viewModels()

    val launchpadViewModel: LaunchpadViewModel by viewModels()

    lateinit var imageLoader: coil.ImageLoader

    lateinit var imageUrlFormatter: ImageUrlFormatter

    private var homeListener: HomeListener? = null

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access must come from one thread; here
     * that is the main thread in onViewCreated or onResume.
     */
    val stateHolder: DashboardOrderViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(this, OwnerProducer(1, this), 1)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and restarted on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            stateHolder.dashboardState.collect(DashboardOrderCollector(this@DashboardFragment, 0))
        }

        binding.swipeRefreshLayout.setColorSchemeColors(
            androidx.core.content.ContextCompat.getColor(binding.swipeRefreshLayout.context, R.color.action_color)
        )
        // The listener is built with code 20 and holds this fragment.
        binding.swipeRefreshLayout.setOnRefreshListener(RefreshAction(this, 20))

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which
        // avoids stale observers across view recreation.
        dashboardViewModel.sectionsRefreshingLive.observe(
            viewLifecycleOwner,
            Observer(FragmentAction(this, 0))
        )

        // Code 6 selects which content DashboardScreenContent renders for this fragment.
        binding.composeView.setContent(
            DashboardScreenContent(this, 6)
        )
    }

    override fun onStart() {
        super.onStart()
        val activity = activity
        if (activity is HomeActivity) {
            activity.toolbarBinding.toolbarLayout.headerView.visibility = View.VISIBLE
            activity.binding.appBarLayout.setExpanded(true, true)
            MimeTypeUtils.fadeIn(activity.binding.floatActionButton, 200L)

            // Observed with the activity as owner while this fragment is started; removed again in
            // onStop.
            dashboardViewModel.title.observe(
                activity,
                Observer(HomeActivityUpdateAction(26, this, activity))
            )
        }
        // homeListener is non-null only when the attached context implemented HomeListener; it is
        // then used as a HomeActivity.
        homeListener?.let { (it as HomeActivity).refreshIfFlagged() }
    }

    override fun onStop() {
        // removeObservers with the activity as owner drops every title observer that activity
        // owns, not only the one added in onStart; this runs before super.onStop.
        activity?.let { dashboardViewModel.title.removeObservers(it) }
        super.onStop()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeListener) {
            homeListener = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Because onResume runs on each return to the foreground, the dashboard state is requested
        // again every time, not only on first display.
        stateHolder.refreshDashboard()
        dashboardViewModel.getFeatureLaunchpadAnimation()
    }
}
