/*
 * Hosts the notifications list. onCreate registers NotificationsCallback observers on the view
 * model's LiveData and starts the first load, and onViewCreated wires the RecyclerView,
 * pull-to-refresh and the action bar title. The list is reloaded by pull-to-refresh, by
 * reselecting the tab, and by resuming more than a minute after the last refresh while near the
 * top. The read-all menu item launches MarkAllReadCoroutine in the view model's scope.
 */
package app.notifications

import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.views.bind.viewBinding
import image2.ImageLoader
import app.inject.InjectableFragment
import app.analytics.AnalyticsTracker as Tracker
import app.globalsearch.LiveDataObserver
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import com.quaranix.messenger.android.databinding.FragmentHomeNotificationsBinding2 as FragmentHomeNotificationsBinding
import kotlinx.coroutines.launch

class NotificationsFragment : InjectableFragment(R.layout.fragment_home_notifications, 18), OnTabReselectedListener {
    var imageLoader: ImageLoader? = null
    var tracker: Tracker? = null
    val viewModel:NotificationsViewModel by viewModels()
    /**
     * The binding comes from BindingFunction, which calls the generated bind on the fragment's
     * view.
     */
    val binding:FragmentHomeNotificationsBinding by viewBinding(this, BindingFunction)
    /**
     * Created once, on first use, so the pager observer from onCreate and the list wired in
     * onViewCreated share the same instance.
     */
    val adapter by lazy { NotificationsAdapter() }
    /**
     * As a getter, each read builds a new LinearLayoutManager; it is read only in onViewCreated.
     */
    private val layoutManager get() = LinearLayoutManager(requireContext())
    private val itemDecoration by lazy { NotificationsDividerDecoration(this) }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding){
            notificationsList.layoutManager = layoutManager
            notificationsList.addItemDecoration(itemDecoration)
            notificationsList.adapter = adapter
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.context, R.color.action_color))
            swipeRefreshLayout.setOnRefreshListener {
                // The refresh runs in the view model's scope, and the isRefreshing observer (type
                // 1) later switches the spinner off.
                viewModel.launch { viewModel.refreshNotifications() }
            }
            (activity as AppCompatActivity?)?.let {
                it.supportActionBar?.let {
                    it.setTitle(viewModel.translationsScreenHeading)
                }
            }
        }
    }

    override fun onTabReselected() {
        // With an empty list the reselect is ignored; otherwise the list reloads and jumps to the
        // top.
        if (adapter.itemCount> 0){
            viewModel.launch { viewModel.loadNotifications() }
            binding.notificationsList.scrollToPosition(0)
        }
    }
    fun apiInstalledError(){
        // Once moduleErrorMessage holds a value, it is toasted through a type 8 callback for as
        // long as the view lifecycle lasts.
        viewModel.moduleErrorMessage.observe(viewLifecycleOwner, LiveDataObserver(consumer = NotificationsCallback(this, 8)))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers use the fragment itself as lifecycle owner, so they are registered once
        // per fragment instance, not once per view.
        viewModel.newsPager.observe(this, LiveDataObserver(consumer = NotificationsCallback(this, 0)))
        viewModel.launch { viewModel.loadNotifications() }
        viewModel.isRefreshing.observe(this, LiveDataObserver(consumer = NotificationsCallback(this, 1)))
        viewModel.unreadView.observe(this, LiveDataObserver(consumer = NotificationsCallback(this, 2)))
        viewModel.notificationsView.observe(this, LiveDataObserver(consumer = NotificationsCallback(this, 3)))
        viewModel.badgeCounter.observe(this, LiveDataObserver(consumer = NotificationsCallback(this, 4)))
        onUserReady()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates only into an empty menu, so the read-all item is not added a second time.
        if(menu.size() == 0) {
            inflater.inflate(R.menu.menu_notification_fragment, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.menuNotificationFragmentReadAll){
            viewModel.launch { MarkAllReadCoroutine(viewModel) }
            // Returning true marks the click as consumed; any other item falls through as
            // unhandled.
            return true
        }else{
            return false
        }
    }

    override fun onResume() {
        super.onResume()
        // 1 minute refresh
        if (System.currentTimeMillis() - viewModel.invalidationTracker.lastRefreshAt > DateUtils.MINUTE_IN_MILLIS){
            // It refreshes only if the first visible row is 0 or 1. The cast holds because
            // onViewCreated installed a LinearLayoutManager.
            if((binding.notificationsList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < 2){

                viewModel.launch { viewModel.refreshNotifications() }
            }

        }
    }

    /**
     * The observers are in place: the tab's options menu (read all) can be offered to the user.
     */
    fun onUserReady() {
        setHasOptionsMenu(true)
    }
}
