/*
 * Sets up a two-tab pager whose toolbar title and tab labels come from the translations
 * repository, read blocking while onCreate runs. The injected repository is used right after
 * super.onCreate, so it must be in place by then.
 */
package com.quaranix.messenger.android.feature.evtaria

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.data.TranslationsRepository
import app.views.bind.viewBinding
import app.weblogin.GeneratedActivityBase
import com.google.android.material.tabs.TabLayoutMediator
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityEvtaRiaBinding
import evtaria.ui.EvtaRiaPagerAdapter
import javax.inject.Inject

/**
 * The page directory: the pages the user follows and all pages, in two tabs. The extra
 * "show_all_pages_first" opens the all-pages tab.
 */
class EvtaRiaActivity : GeneratedActivityBase(R.layout.activity_page_subscription, 1) {

    @Inject
    lateinit var translationRepo: TranslationsRepository

    val binding by viewBinding(ActivityEvtaRiaBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.apply {
            title = translationRepo.getStringBlocking(R.string.pages_title)
            setNavigationIcon(R.drawable.ic_back)
            // The back icon is tinted with the action color. setNavigationIcon must come first,
            // because navigationIcon is null before it.
            navigationIcon?.setTint(ContextCompat.getColor(this@EvtaRiaActivity, R.color.action_color))
            setNavigationOnClickListener { onBackPressed() }
        }
        binding.viewPager.adapter = EvtaRiaPagerAdapter(this)
        // Position 0 is the followed pages and any other position is the all-pages list. Once
        // attached, the mediator keeps the tabs and the pager in step.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = translationRepo.getStringBlocking(
                if (position == 0) R.string.pages_subscribed_tab else R.string.pages_all_tab
            )
        }.attach()
        // This runs only on a first start, so a re-created screen does not jump back to that tab.
        // The jump has no animation.
        if (savedInstanceState == null && intent.getBooleanExtra("show_all_pages_first", false)) {
            binding.viewPager.setCurrentItem(1, false)
        }
    }
}
