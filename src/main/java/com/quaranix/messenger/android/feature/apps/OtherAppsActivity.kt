package com.quaranix.messenger.android.feature.apps

import android.os.Bundle
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import e6.a_2
import app.blog.FeedType
import app.blog.NewsTabFragment
import app.inject.ClickDispatcher
import app.inject.InjectableActivity
import app.inject.OtherAppsBindFunction
import app.helpers.bindActivityViewBinding

@AndroidEntryPoint
class OtherAppsActivity : InjectableActivity(R.layout.activity_other_apps, 0) {

    private val binding by bindActivityViewBinding(OtherAppsBindFunction)

    var feedFragment: NewsTabFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        P(binding.toolbar)
        J()?.apply {
            // Falls back to an empty title when no senderName extra was passed.
            S(intent.getStringExtra("senderName") ?: "")
        }
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 0))
        val manager = E0.C()
        // Reuses a fragment restored under this tag after recreation instead of creating a
        // duplicate.
        feedFragment = manager.E("tag_feeds_container_fragment")
                as NewsTabFragment? ?: (NewsTabFragment()
            .let {
                // The activity's extras, with feedType forced to SINGLE_APP, become the fragment
                // arguments; with no extras the arguments are null.
                it.N0(intent.extras?.apply {
                    putSerializable("feedType", FeedType.SINGLE_APP)
                })
                it
            })
        // Adds the fragment only if it is not already added, so a restored fragment is not
        // attached twice.
        if (!feedFragment!!.i0()) {
            a_2(manager).apply {
                i(
                    binding.fragmentContainer.id,
                    feedFragment as BaseFragment,
                    "tag_feeds_container_fragment",
                    1
                )
                f()
            }
        }
    }
}
