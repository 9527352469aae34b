/*
 * Shows a channel's details with a member list, a fixed title and an archive button. There is no
 * name editing or options menu. Each emission of viewModel.channel is stored in the channel field.
 * Every paging state change pings refreshTrigger, and the toolbar's navigation button acts as
 * back.
 */
package com.quaranix.messenger.android.feature.channel.details.single

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import channeldetails.ChannelDetailsActivity
import channelmembers.ChannelMembersAdapter
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityChannelDetailsBinding
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel
import app.helpers.AppHelpers
import livedata.notifyObserver
import com.quaranix.messenger.android.paging.UIPagedListState as PagedListState
import app.views.bind.bindActivityViewBinding

/**
 * A container activity displaying channel details.
 *
 */
class ChannelSingleDetailsActivity : ChannelDetailsActivity(R.layout.activity_channel_details, 1) {

    lateinit var appHelpers: AppHelpers

    private val binding by bindActivityViewBinding(ActivityChannelDetailsBinding::bind)
    override val adapter: ChannelMembersAdapter by lazy { ChannelMembersAdapter(this) }
    override val viewModel: ChannelDetailsViewModel by viewModels()

    override fun onPagedListStateChanged(pagedListState: PagedListState) {
        // The state value is ignored; any change just calls notifyObserver on refreshTrigger.
        viewModel.refreshTrigger.notifyObserver()
    }

    /**
     * Views are wired only after the base onCreate has run, and the result of super.onCreate is
     * returned unchanged.
     */
    public override fun onCreate(savedInstanceState: Bundle?) =
        super.onCreate(savedInstanceState).also {
            binding.run {
                lifecycleOwner = this@ChannelSingleDetailsActivity

                val layoutManager = LinearLayoutManager(this@ChannelSingleDetailsActivity)

                channelDetailsRecyclerView.apply {
                    this.layoutManager = layoutManager
                    adapter = this@ChannelSingleDetailsActivity.adapter
                }

                channelDetailsToolbar.run {
                    setSupportActionBar(this)

                    viewModel.channel.observe(this@ChannelSingleDetailsActivity) {
                        // Stored so the base class's actions, such as archiving, use the latest
                        // channel.
                        channel = it
                    }

                    setNavigationOnClickListener {
                        onBackPressed()
                    }
                }

                // The title is a fixed string and does not depend on the channel.
                channelDetailsTitle.text = getString(R.string.messaging_channel_details)

                channelDetailsArchive.run {
                    text = getString(R.string.messaging_channel_archive)

                    setOnClickListener {
                        onArchiveClicked()
                    }
                }
            }
        }

}
