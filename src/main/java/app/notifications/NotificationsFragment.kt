package app.notifications

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.helpers.AppHelpers
import image2.ImageLoader
import app.inject.InjectableFragment
import app.tracking.Tracker
import app.globalsearch.LiveDataObserver
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import databinding.FragmentHomeNotificationsBinding
import kotlinx.coroutines.launch

class NotificationsFragment : InjectableFragment(R.layout.fragment_home_notifications, 18), HomeViewModel2 {
    var navigator: ImageLoader? = null
    var tracker: Tracker? = null
    val viewModel:NotificationsViewModel by viewModels()
    /**
     * Binding is tied to the view, so it is valid only between view creation and destruction.
     */
    val binding:FragmentHomeNotificationsBinding by AppHelpers.bindFragmentViewBinding(this, BindingFunction)
    val adapter by lazy { NotificationsAdapter() }
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }
    private val itemDecoration by lazy { ItemClickListener(this) }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding){
            notificationsFragmentRecyclerView.layoutManager = layoutManager
            notificationsFragmentRecyclerView.i(itemDecoration)
            notificationsFragmentRecyclerView.adapter = adapter
            refresher.setColorSchemeColors(ContextCompat.getColor(refresher.context, R.color.action_color))
            refresher.setOnRefreshListener {
                viewModel.launch { viewModel.refreshNotifications() }
            }
            (activity as AppCompatActivity?)?.let {
                it.supportActionBar?.let {
                    it.setTitle(viewModel.title)
                }
            }
        }
    }

    override fun onTabReselected() {
        // With an empty list a reselect does nothing, neither loading nor scrolling.
        if (adapter.itemCount> 0){
            viewModel.launch { viewModel.loadNotifications() }
            binding.notificationsFragmentRecyclerView.n0(0)
        }
    }
    /**
     * Each call adds another observer on the view lifecycle, so repeated failures stack handlers
     * until the view is destroyed.
     */
    fun apiInstalledError(){
        viewModel.moduleErrorMessage.observe(viewLifecycleOwner, LiveDataObserver(NotificationsCallback(this, 8)))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment as owner, not the view lifecycle, so they run once per
        // fragment and outlive view rebuilds; their branches still touch the binding.
        viewModel.notificationsPager.observe(this, LiveDataObserver(NotificationsCallback(this, 0)))
        viewModel.launch { viewModel.loadNotifications() }
        viewModel.isRefreshing.observe(this, LiveDataObserver(NotificationsCallback(this, 1)))
        viewModel.unreadView.observe(this, LiveDataObserver(NotificationsCallback(this, 2)))
        viewModel.notificationsView.observe(this, LiveDataObserver(NotificationsCallback(this, 3)))
        viewModel.badgeCounter.observe(this, LiveDataObserver(NotificationsCallback(this, 4)))
        onUserReady()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates only into an empty menu, so a second call does not add the items twice.
        if(menu.size() == 0) {
            inflater.inflate(R.menu.menu_notification_fragment, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.menuNotificationFragmentReadAll){
            // Returning true right away marks the item handled before the request has finished.
            viewModel.launch { MarkAllReadCoroutine(viewModel) }
            return true
        }else{
            return false
        }
    }

    override fun onResume() {
        super.onResume()
        // 1 minute refresh
        if (System.currentTimeMillis() - viewModel.invalidationTracker.lastRefresh > (60L * 1000)){
            if(layoutManager.Y0() < 2){

                viewModel.launch { viewModel.refreshNotifications() }
            }

        }
    }
}
