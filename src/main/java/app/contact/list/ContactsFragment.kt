/*
 * Contacts tab of the home screen, showing a searchable paged contact list and, when hosted by
 * HomeActivity, a horizontal strip of new colleagues placed in the activity's additional app bar
 * area rather than in this fragment's layout. Adapters, layout managers, the swipe helper and
 * decorations are created lazily by index through ContactsLazyFactory, and the view model's
 * LiveData is delivered to ContactsObserver branches subscribed in onCreate. LiveData only
 * delivers once the fragment is started, which comes after onViewCreated has wired the lists. Tab
 * selection drives the toolbar, the strip's visibility and the sync-event subscription, and
 * onTabUnselected undoes the latter two.
 */
package app.contact.list

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.FeatureFlags
import app.channel.SearchTextWatcher
import app.chat.model.Contact
import app.decoration.ContactsDecoration
import app.decoration.NewColleaguesDecoration
import app.di.ColleaguesPagingFactory
import app.filter.ContactClickListener
import app.filter.ContactSearchViewModel
import app.filter.SearchContactsAdapter
import app.filter.SearchDecoration
import app.globalsearch.LiveDataObserver
import app.globalsearch.SearchMenuItemListener
import app.home.HomeSignal
import app.inject.AppClickListener
import app.inject.InjectableFragment
import app.observe.ViewModelObserver
import app.sync.ChannelSyncManager as ContactsMessagesSyncer
import app.views.anim.showAnimated
import app.views.bind.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentHomeContactsBinding
import com.quaranix.messenger.android.feature.home.HomeActivity
import image2.ImageLoader
import javax.inject.Inject
import app.views.bind.showToast
import swipe.SwipeTouchHelper

class ContactsFragment : InjectableFragment(R.layout.fragment_home_contacts, 11),
    ContactClickListener {

    /**
     * Read in onCreate to decide whether new colleagues are observed at all.
     */
    @Inject
    lateinit var featureManager: FeatureFlags

    @Inject
    lateinit var fragmentHelper: ColleaguesPagingFactory

    /**
     * Its sync events are observed only between onTabSelected and onTabUnselected.
     */
    @Inject
    lateinit var modelSyncer: ContactsMessagesSyncer

    /**
     * Set in onAttach only when the host implements HomeSignal, so it stays null under any other
     * host.
     */
    var parentListener: HomeSignal? = null

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Created anew in each onViewCreated under HomeActivity and nulled in onDestroyView;
     * ContactsObserver skips strip updates while it is null.
     */
    internal var newColleaguesView: ContactItemView? = null

    /**
     * The factory's lambda builds the paging source with fragmentHelper.create(true), so
     * fragmentHelper must be injected before the first getViewModel call.
     */
    private val viewModel: Lazy<ContactSearchViewModel> = viewModels { ContactSearchViewModel.Factory(this) { fragmentHelper.create(true) } }

    /**
     * ClearNewColleaguesJob and ContactsObserver reach the view model through this accessor.
     */
    fun getViewModel(): ContactSearchViewModel {
        return viewModel.value
    }

    /**
     * Typed as Any, so each reader casts to the class that ContactsLazyFactory builds for that
     * index; a cast that does not match the factory's branch fails at runtime.
     */
    internal val contactsAdapter: Lazy<Any> = lazy(ContactsLazyFactory(this, 0))

    internal val newColleaguesAdapter: Lazy<Any> = lazy(ContactsLazyFactory(this, 1))

    internal val swipeHelper: Lazy<Any> = lazy(ContactsLazyFactory(this, 2))

    private val linearLayoutManager: Lazy<Any> = lazy(ContactsLazyFactory(this, 3))

    private val newColleaguesLayoutManager: Lazy<Any> = lazy(ContactsLazyFactory(this, 4))

    /**
     * Built from contactsAdapter, so reading it also creates the search adapter if it does not
     * exist yet.
     */
    private val listDecoration: Lazy<Any> = lazy(ContactsLazyFactory(this, 5))

    private val newColleaguesDecoration: Lazy<Any> = lazy(DecorationFactory(0))

    private val contactsDecoration: Lazy<Any> = lazy(DecorationFactory(1))

    /**
     * Bound from the fragment's root view through FragmentBindingFunction, so it is only usable
     * while that view exists.
     */
    val binding: FragmentHomeContactsBinding by viewBinding(FragmentBindingFunction)

    /**
     * One shared instance serves loadState and syncEvents, and removeObserver in onTabUnselected
     * needs this same instance to detach it.
     */
    private val observer: ViewModelObserver = ViewModelObserver(this, 13)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        binding.contactsList.apply {
            layoutManager = linearLayoutManager.value as LinearLayoutManager
            addItemDecoration(listDecoration.value as SearchDecoration)
            addItemDecoration(contactsDecoration.value as ContactsDecoration)
            adapter = contactsAdapter.value as SearchContactsAdapter
            // Forces the list height to the full display height in pixels, for example 2400 on a
            // 2400-pixel-tall screen, whatever the parent's size.
            layoutParams.height = context.resources.displayMetrics.heightPixels
        }

        // The strip is added only here because its container belongs to HomeActivity's binding.
        if (activity is HomeActivity) {
            val activity = this.activity as HomeActivity
            newColleaguesView = ContactItemView(requireContext())
            // This view lives in the activity's hierarchy, so onDestroyView must remove it;
            // otherwise each recreated view would add another strip.
            activity.binding.homeActivityAdditionalAppBarContent.addView(newColleaguesView!!)
            // Uses the activity's feature manager, not this fragment's injected one.
            if (activity.featureManager.isNewColleaguesEnabled()) {
                (swipeHelper.value as SwipeTouchHelper).attachToRecyclerView(
                    newColleaguesView!!.binding.contactsHomeNewColleaguesList
                )
                newColleaguesView!!.binding.contactsHomeNewColleaguesList.apply {
                    layoutManager = newColleaguesLayoutManager.value as LinearLayoutManager
                    addItemDecoration(newColleaguesDecoration.value as NewColleaguesDecoration)
                    adapter = newColleaguesAdapter.value as ContactAdapter
                }
                newColleaguesView!!.binding.contactsHomeNewColleaguesButton.setOnClickListener(
                    AppClickListener(
                        21,
                        activity,
                        this
                    )
                )
            } else {
                // With the feature off, the strip view is still added, but its container takes no
                // space.
                newColleaguesView!!.binding.contactsHomeNewColleaguesContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Detaches the strip's adapter and takes the strip out of the activity, then nulls the field
     * before the fragment's view goes away.
     */
    override fun onDestroyView() {
        newColleaguesView?.let {
            it.binding.contactsHomeNewColleaguesList.adapter = null
            (it.parent as? ViewGroup)?.removeView(it)
        }
        newColleaguesView = null
        super.onDestroyView()
    }

    /**
     * Any exception from opening contact details is shown as a no-permission toast, and only while
     * an activity is attached.
     */
    override fun onContactClick(contact: Contact) {
        try {
            navigator.openContactDetails(contact.id, true)
        } catch (_: Exception) {
            activity?.let {
                it.showToast(
                    R.string.shared_no_permission_subtitle
                )
            }
        }
    }


    override fun onTabSelected() {
        super.onTabSelected()

        // Uses the fragment as lifecycle owner, and the subscription is paired with removeObserver
        // in onTabUnselected.
        modelSyncer.syncEvents.observe(this, observer)

        if (activity is HomeActivity) {
            val activity = this.activity as HomeActivity

            with(activity.toolbarBinding) {
                // The same title serves as visible text and as the accessibility description of
                // both the title and its container.
                toolbarTitle.text = getViewModel().colleaguesTitle
                toolbarTitle.contentDescription = getViewModel().colleaguesTitle
                toolbarTitleContainer.contentDescription = getViewModel().colleaguesTitle
                toolbarActions.actionsContainer.visibility = View.VISIBLE
            }
            with(activity.binding.appBarLayout) {
                setExpanded(true, true)
                // The app bar lifts according to the contacts list's scroll position.
                setLiftOnScrollTargetViewId(R.id.contactsList)
            }
            activity.binding.floatActionButton
                .showAnimated(200L)
            // Only ContactItemView children are shown, and only when the new colleagues adapter
            // has at least one item; with 0 items the strip stays as onTabUnselected left it,
            // GONE.
            activity.binding.homeActivityAdditionalAppBarContent.children
                .forEach {
                    if (it is ContactItemView) {
                        if ((newColleaguesAdapter.value as ContactAdapter).itemCount > 0) {
                            it.visibility = View.VISIBLE
                        }
                    }
                }
        }
    }

    /**
     * Hides every child of the additional app bar area, not just the strip.
     */
    override fun onTabUnselected() {
        super.onTabUnselected()

        if (activity is HomeActivity) {
            val activity = this.activity as HomeActivity

            activity.binding.homeActivityAdditionalAppBarContent.children
                .forEach {
                    it.visibility = View.GONE
                }
        }

        modelSyncer.syncEvents.removeObserver(observer)
    }

    override fun onTabReselected() {
        // Scrolls to the top only when the list has items, so an empty list is left untouched.
        if ((contactsAdapter.value as SearchContactsAdapter).itemCount > 0) {
            binding.contactsList.smoothScrollToPosition(0)
        }
    }



    /**
     * A result of a screen this list's host opened (the group picker's group name step): once it
     * succeeded the picking is done, so the host closes with that result.
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        // Any result code other than RESULT_OK leaves the host open.
        if (resultCode == android.app.Activity.RESULT_OK) {
            activity?.let {
                it.setResult(android.app.Activity.RESULT_OK, data)
                it.finish()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is HomeSignal) {
            parentListener = context
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)

        // Load state is observed for the fragment's whole lifetime, unlike sync events.
        getViewModel().loadState.observe(this, observer)

        // The flag is checked once at creation, so turning it on later adds no observer until the
        // fragment is recreated.
        if (featureManager.isNewColleaguesEnabled()) {
            getViewModel().newColleagues.observe(this, LiveDataObserver(7, ContactsObserver(this, 0)))
        }

        // The indices passed to ContactsObserver pick its branch: 0 new colleagues, 1 results, 2
        // errors.
        getViewModel().results.observe(this, LiveDataObserver(7, ContactsObserver(this, 1)))
        getViewModel().viewModelErrorHandler.errors.observe(this, LiveDataObserver(7, ContactsObserver(this, 2)))

        // Starts the first results with an empty query.
        getViewModel().search("")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.contacts_search, menu)

        val searchItem = menu.findItem(R.id.contactsSearch)
        searchItem?.let {
            // Tints the search icon black, when it has an icon.
            it.icon?.setTint(ContextCompat.getColor(requireContext(), R.color.black))
        }
        searchItem?.let {
            val searchView = it.actionView as SearchView?
            searchView?.let {
                // A width far beyond any screen lets the search view take all the space it is
                // given.
                it.maxWidth = 10000
                it.setOnQueryTextListener(SearchTextWatcher(this, 1))
            }

            it.setOnActionExpandListener(SearchMenuItemListener(this, 2))
        }
    }


}
