/*
 * Shows one homepage, chosen by a slug from the launching intent. The toolbar becomes the action
 * bar, and its navigation button finishes the activity. The slug goes to the view model for
 * loading. Each homepage event is passed to HomepageSenderAction with the container id, and its
 * callback keeps the resulting fragment in homepageFragment.
 */
package com.quaranix.messenger.android.feature.home

import android.os.Bundle
import androidx.activity.viewModels
import app.globalsearch.HomepageSenderAction
import app.globalsearch.LiveDataObserver
import app.views.bind.bindActivityViewBinding
import app.home.OtherAppsBinder
import app.homepage.HomepageFragment
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel

class HomepageActivity : InjectableActivity(R.layout.activity_home_page, 17) {

    private val viewModel by viewModels<HomepageViewModel>()

    private var homepageFragment: HomepageFragment? = null

    private val binding by bindActivityViewBinding(OtherAppsBinder)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.homepageToolbar)
        binding.homepageToolbar.setNavigationOnClickListener { finish() }
        // A missing extra gives an empty slug, which is still passed on to the view model.
        val slug = intent.getStringExtra("home_page_slug") ?: ""
        viewModel.loadSenderCoroutine(slug)

        viewModel.homepageEvents.observe(
            this,
            LiveDataObserver(4, HomepageSenderAction(this, binding.homepageContainer.id) { homepageFragment = it })
        )
    }

}
