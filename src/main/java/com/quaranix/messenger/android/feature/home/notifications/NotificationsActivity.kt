/*
 * Shows a news feed of type NOTIFICATIONS on a toolbar screen. onCreate titles the toolbar from
 * the senderName extra, makes back navigation finish the activity, and places a NewsTabFragment in
 * the container under a fixed tag.
 */
package com.quaranix.messenger.android.feature.home.notifications

import android.os.Bundle
import com.quaranix.beats.engage.android.R
import app.base2.BaseActivity as BaseFragment
import app.blog.FeedType
import app.blog.NewsTabFragment
import com.quaranix.messenger.android.databinding.ActivityOtherAppsBinding
import app.inject.InjectableActivity
import app.views.bind.viewBinding

class NotificationsActivity : InjectableActivity(R.layout.activity_other_apps, 21) {

  private val binding by viewBinding(ActivityOtherAppsBinding::bind)

  private var feedFragment: NewsTabFragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setSupportActionBar(binding.toolbar)
    // A missing senderName extra leaves the title empty.
    supportActionBar?.title = intent.getStringExtra("senderName") ?: ""
    binding.toolbar.setNavigationOnClickListener {
      finish()
    }

    // After recreation the fragment manager already holds the fragment under this tag, so it is
    // reused instead of building a new one with fresh arguments.
    feedFragment =
        (supportFragmentManager.findFragmentByTag("tag_feeds_container_fragment")
            ?: NewsTabFragment().apply { arguments = Bundle().apply { putSerializable("feedType", FeedType.NOTIFICATIONS) } }) as NewsTabFragment

    // Adding the fragment only when it is not yet added keeps a restored fragment from being
    // attached a second time.
    if (feedFragment?.isAdded != true) {
      supportFragmentManager.beginTransaction()
          .add(
              binding.fragmentContainer.id,
              feedFragment as BaseFragment,
              "tag_feeds_container_fragment"
          )
          .commit()
    }
  }

}
