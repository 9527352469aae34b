/*
 * Builds the home menu screen from a profile header and a list of rows. The pages, communities,
 * bookmarks and events rows appear only when permissionManager allows them, while settings, about
 * and sign-out always appear. Each row takes its title from a viewModel LiveData, observed with
 * viewLifecycleOwner in onViewCreated, and gets its click handling from MenuClickListener or
 * ClickBinder. MenuObserver, SubtitleBinder, TitleBinder and ClickBinder each receive this
 * fragment or a row binding plus an integer that selects their behaviour. The host is kept in
 * onAttach when it implements HomeHost, and hideAppBarContent restyles HomeActivity's toolbar for
 * this tab.
 */
package app.menu

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.inject.InjectableFragment as BaseFragment
import app.home.HomeHost
import image2.ImageLoader
import app.ui.animateOut
import app.views.bind.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.menunavigations.MenuNavigationsViewModel

class MenuNavigationsFragment :
  BaseFragment(R.layout.fragment_menu_navigations, 12) {
  /**
   * MenuObserver reads the profileHeader views through this binding, so those reads depend on the
   * fragment view existing.
   */
  val binding by viewBinding(this, BindingFactory)
  val viewModel: MenuNavigationsViewModel by viewModels()

  /**
   * Null unless the attaching context implements HomeHost; every use is a safe call, so other
   * hosts are simply skipped.
   */
  var hostActivity: HomeHost? = null
  /**
   * lateinit: MenuObserver reads it when the contact LiveData emits, so it must be assigned before
   * then or the read throws.
   */
  lateinit var imageLoader: ImageLoader

  /**
   * Observed with the view lifecycle owner, because this runs in onViewCreated once per view.
   * Calling it again for the same view would add duplicate observers.
   */
  private fun subscribeViewState() {
    // MenuObserver code 0 fills the profile header from the current user's contact; code 1 signs
    // out and navigates away when loadingState emits true.
    viewModel.contactRepository.observeContact(viewModel.sharedPrefsStorage.currentUserId())
      .observe(viewLifecycleOwner, Observer(MenuObserver(this, 0)))
    viewModel.loadingState.observe(viewLifecycleOwner, Observer(MenuObserver(this, 1)))
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is HomeHost) hostActivity = context
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Same call as in onPause, so the host is told the account is enabled both when the menu
    // appears and when it is left.
    hostActivity?.updateAccountState(isAccountDisabled = false)
    subscribeViewState()
    binding.pagesItem.apply {
      // A row the user may not access is set to GONE and gets neither a title observer nor a click
      // listener.
      if (viewModel.permissionManager.canAccessPages()) {
        icon.setImageResource(R.drawable.ic_pages_without_circle)
        viewModel.pagesTitle.observe(viewLifecycleOwner, Observer(SubtitleBinder(this, 0)))
        // Code 1 calls navigator.onManageSubscribedClick(false).
        itemLayout.setOnClickListener(MenuClickListener(this@MenuNavigationsFragment, 1))
      } else {
        itemLayout.visibility = View.GONE
      }
    }

    binding.communitiesItem.apply {
      if (viewModel.permissionManager.canAccessCommunities()) {
        icon.setImageResource(R.drawable.ic_communities_without_circle)
        viewModel.communitiesTitle.observe(viewLifecycleOwner, Observer(SubtitleBinder(this, 1)))
        itemLayout.setOnClickListener(MenuClickListener(this@MenuNavigationsFragment, 2))
      } else {
        itemLayout.visibility = View.GONE
      }
    }

    binding.bookmarksItem.apply {
      if (viewModel.permissionManager.canAccessBookmarks()) {
        icon.setImageResource(R.drawable.ic_bookmark_filled)
        // Unlike pages and communities, no listener is set here; ClickBinder gets the fragment
        // along with the row, with code 0 for bookmarks and 1 for events.
        viewModel.savedItemsTitle.observe(
          viewLifecycleOwner,
          Observer(ClickBinder(this, this@MenuNavigationsFragment, 0))
        )
      } else {
        itemLayout.visibility = View.GONE
      }
    }

    binding.eventsItem.apply {
      // Events is gated by the "ACCESS_EVENTS" string in features() rather than by a dedicated
      // permission method.
      if (viewModel.permissionManager.features().contains("ACCESS_EVENTS")) {
        icon.setImageResource(R.drawable.ic_event)
        viewModel.eventLabel.observe(
          viewLifecycleOwner,
          Observer(ClickBinder(this, this@MenuNavigationsFragment, 1))
        )
      } else {
        itemLayout.visibility = View.GONE
      }
    }

    binding.settingsItem.itemLayout.setOnClickListener(MenuClickListener(this@MenuNavigationsFragment, 3))

    binding.settingsItem.apply {
      viewModel.settingsTitle.observe(viewLifecycleOwner, Observer(TitleBinder(this, 1)))
    }

    binding.aboutItem.apply {
      // The app name string is passed as an argument to liveText together with about_title.
      viewModel.liveText(R.string.about_title, *arrayOf<Any>(getString(R.string.app_name)))
        .observe(viewLifecycleOwner, Observer(TitleBinder(this, 2)))
      itemLayout.setOnClickListener(MenuClickListener(this@MenuNavigationsFragment, 4))
    }

    binding.signOutItem.apply {
      viewModel.signOutLabel.observe(viewLifecycleOwner, Observer(TitleBinder(this, 0)))
      context?.let {
        // The sign-out title colour comes from R.color.r400 and is skipped when no context is
        // available.
        title.setTextColor(ContextCompat.getColor(it, R.color.r400))
      }
      // Code 0 observes showLogoutAlert and shows the confirmation dialog through MenuObserver's
      // dialog branch.
      itemLayout.setOnClickListener(MenuClickListener(this@MenuNavigationsFragment, 0))
    }
  }

  override fun hideAppBarContent() {
    super.hideAppBarContent()
    // Only HomeActivity exposes the toolbar and app bar bindings used below; other hosts get just
    // the superclass behaviour.
    if (activity is HomeActivity) {
      val homeActivity = activity as HomeActivity
      // tabMenuTitle is used as the text and as the accessibility description of both title views.
      homeActivity.toolbarBinding.toolbarTitle.text = viewModel.tabMenuTitle
      homeActivity.toolbarBinding.toolbarTitle.contentDescription = viewModel.tabMenuTitle
      homeActivity.toolbarBinding.toolbarTitleContainer.contentDescription = viewModel.tabMenuTitle
      homeActivity.toolbarBinding.toolbarActions.actionsLayout.visibility = View.GONE
      // The floating action button is animated out with 200L and the app bar is expanded with
      // animation.
      homeActivity.binding.floatActionButton.animateOut(200L)
      homeActivity.binding.appBarLayout.setExpanded(true, true)
      homeActivity.binding.appBarLayout.setLiftOnScrollTargetViewId(R.id.menuNavigationScrollView)
    }
  }

  override fun onPause() {
    super.onPause()
    hostActivity?.updateAccountState(isAccountDisabled = false)
  }
}
