/*
 * Activity that shows one sender's news feed. It puts the sender name from the intent in the
 * toolbar and hosts a NewsTabFragment set to the single-app feed type. On recreation it reuses the
 * fragment found by tag instead of adding a second one.
 */
package com.quaranix.messenger.android.feature.apps

import android.os.Bundle
import com.quaranix.beats.engage.android.R
import app.base2.BaseActivity as BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import app.blog.FeedType
import app.blog.NewsTabFragment
import app.inject.ClickDispatcher
import app.inject.InjectableActivity
import com.quaranix.messenger.android.databinding.ActivityOtherAppsBinding
import app.views.bind.bindActivityViewBinding

@AndroidEntryPoint
class OtherAppsActivity : InjectableActivity(R.layout.activity_other_apps, 0) {

    private val binding by bindActivityViewBinding(ActivityOtherAppsBinding::bind)

    var feedFragment: NewsTabFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            // A missing senderName gives an empty title.
            setTitle(intent.getStringExtra("senderName") ?: "")
        }
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 0))
        val manager = supportFragmentManager
        // The fragment manager restores added fragments after recreation, so the tag lookup finds
        // that fragment and only a new one gets arguments.
        feedFragment = manager.findFragmentByTag("tag_feeds_container_fragment")
                as NewsTabFragment? ?: (NewsTabFragment()
            .let {
                // The intent's own extras bundle is changed and passed on, so the fragment sees
                // every intent extra plus feedType; with no extras the arguments are null and
                // feedType is never set.
                it.setArguments(intent.extras?.apply {
                    putSerializable("feedType", FeedType.SINGLE_APP)
                })
                it
            })
        // Only a newly made fragment is not yet added; a restored one is already in the container.
        if (!feedFragment!!.isAdded) {
            manager.beginTransaction().apply {
                add(
                    binding.fragmentContainer.id,
                    feedFragment as BaseFragment,
                    "tag_feeds_container_fragment",
                )
                commit()
            }
        }
    }
}
