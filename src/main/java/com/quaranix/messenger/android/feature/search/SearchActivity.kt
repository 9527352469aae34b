package com.quaranix.messenger.android.feature.search

import android.os.Bundle
import androidx.activity.viewModels
import app.weblogin.GeneratedActivityBase
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivitySearchBinding
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import app.community.CommunityClickListener
import com.google.android.material.snackbar.Snackbar
import evtaria.ui.PageClickListener
import app.search.SearchFragment
import search.SearchFragmentListener
import app.views.bind.bindActivityViewBinding

class SearchActivity : GeneratedActivityBase(R.layout.activity_search, 4), CommunityClickListener,
  PageClickListener, SearchFragmentListener {

  val binding by bindActivityViewBinding(ActivitySearchBinding::bind)
  private val viewModel by viewModels<SearchViewModel>()

  // After a configuration change this is the restored fragment, not a new one.
  val searchFragment by lazy { supportFragmentManager.findFragmentById(R.id.fragmentHolder) as? SearchFragment ?: SearchFragment() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The results fragment is added on first create; after a configuration change the restored one is kept.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .add(binding.fragmentHolder.id, searchFragment)
        .commit()
    }
    // observing keeps the debounced search running
    viewModel.debouncedSearch.observe(this) { }
  }

  override fun onCommunityClick(item: Community) {
    try {
      navigator.openCommunity(item.slug ?: item.id.orEmpty())
    } catch (e: CantAccessCommunitiesException) {
      // Opening a community can throw when access is denied; the no-permission warning is shown
      // instead of crashing.
      viewModel.noPermissionMessage.observe(this, ::showWarningSnackbar)
    }
  }

  override fun onPageClick(pageItem: Page) = navigator.openEvtaRia(pageItem.id.orEmpty())

  /** Shows [message] as a warning at the bottom of the screen. */
  private fun showWarningSnackbar(message: String?) {
    if (message.isNullOrEmpty()) return
    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
  }
}
