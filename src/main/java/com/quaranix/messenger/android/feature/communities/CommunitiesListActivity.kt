/*
 * Hosts a tabbed list of communities. A ViewPager2 fed by CommunitiesPagerAdapter shows one tab
 * per CommunityLocalType value, with each tab labelled by the enum constant's name. The toolbar
 * title comes from the translations repository, and the toolbar's action icon opens community
 * search. Intent extras can preselect the invitations or all tab. That only works after
 * TabLayoutMediator.attach has created the tabs, which is why the selection code comes last in
 * onCreate.
 */
package com.quaranix.messenger.android.feature.communities

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityCommunitiesListBinding
import com.quaranix.messenger.android.databinding.ViewScreenToolbarBinding as ViewDetailScreenToolbarBinding
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import communities.CommunitiesPagerAdapter
import app.views.bind.viewBinding
import app.inject.InjectableActivity
import javax.inject.Inject
import app.data.TranslationsRepository

class CommunitiesListActivity :
  InjectableActivity(R.layout.activity_communities_list, 7) {

  @Inject lateinit var translationsRepository: TranslationsRepository

  private val binding by viewBinding(ActivityCommunitiesListBinding::bind)

  /**
   * This is lazy so that findViewById on the included toolbar runs only when first used in
   * onCreate, after super.onCreate.
   */
  private val toolbarBinding by lazy { ViewDetailScreenToolbarBinding.bind(findViewById(R.id.toolbar)) }
  private val pagerAdapter by lazy { CommunitiesPagerAdapter(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setSupportActionBar(toolbarBinding.toolbar)
    // The default title is cleared because the translated title goes into the custom title view.
    // The scroll flags set next make the toolbar scroll away with the content and return on any
    // downward scroll.
    supportActionBar?.title = null
    (toolbarBinding.toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
      AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    // The title is observed as LiveData tied to this activity, so it updates whenever the
    // translation changes.
    translationsRepository.observeString(R.string.communities_title)
      .observe(this, { toolbarBinding.title.text = it })
    toolbarBinding.backButton.setOnClickListener { finish() }
    toolbarBinding.actionIcon.run {
      visibility = View.VISIBLE
      setColorFilter(ContextCompat.getColor(context, R.color.action_color))
      setOnClickListener { navigator.openSearch(SearchDomain.COMMUNITY) }
    }
    binding.run {
      viewPager.adapter = pagerAdapter
      // Swiping is off, so pages change only by tapping a tab or by the select() calls below.
      viewPager.setUserInputEnabled(false)
      tabLayout.run {
        setSelectedTabIndicatorColor(
          ContextCompat.getColor(context, R.color.action_color)
        )
        tabGravity = TabLayout.GRAVITY_CENTER
        tabMode = TabLayout.MODE_SCROLLABLE
      }
      // A position maps to a constant by declaration order, so the tabs read ALL, INVITATIONS,
      // JOINED. The adapter's pages must use that same order for the labels to match their pages.
      TabLayoutMediator(tabLayout, viewPager) { tab, position ->
        tab.text = CommunityLocalType.values()[position].name
      }.attach()
    }

    // The tab index is the enum ordinal. If both extras are true, the second select runs last, so
    // the ALL tab ends up selected.
    if (intent.getBooleanExtra(
        "showInviteList", false
    )) binding.tabLayout.getTabAt(CommunityLocalType.INVITATIONS.ordinal)?.select()
    if (intent.getBooleanExtra(
        "showAllList", false
    )) binding.tabLayout.getTabAt(CommunityLocalType.ALL.ordinal)?.select()
    mixpanelManager.trackChangeState("Community List")
  }
}
