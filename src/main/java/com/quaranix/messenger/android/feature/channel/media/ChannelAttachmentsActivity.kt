package com.quaranix.messenger.android.feature.channel.media

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import channel.attachments.AttachmentsAdapter
import attachments.AttachmentsSpanSizeLookup
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityChannelAttachmentsBinding
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import dagger.hilt.android.AndroidEntryPoint
import image.OnListChangeListener
import imaging.ImageLoader
import javax.inject.Inject
import utils.FileHelper
import viewbinding.bindActivityViewBinding

@AndroidEntryPoint
class ChannelAttachmentsActivity : InjectableActivity(R.layout.activity_channel_attachments),
    OnListChangeListener {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var fileHelper: FileHelper

    private val viewModel: ChannelAttachmentsViewModel by viewModels()
    private val binding: ActivityChannelAttachmentsBinding by bindActivityViewBinding(ActivityChannelAttachmentsBinding::bind)
    private val toolBarBinding: ViewDetailScreenToolbarBinding by bindActivityViewBinding(
        ViewDetailScreenToolbarBinding::bind
    )

    private val adapter by lazy { AttachmentsAdapter(context = this) }
    private val layoutManager by lazy { GridLayoutManager(this, 1) }

    override fun onListChanged(index: Int, list: List<*>) {
        listChangeHandler().handleListChange(index, list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        binding.v0(binding.j)
        // The span size lookup lets some grid items take more than the single column the manager
        // starts with.
        layoutManager.spanSizeLookup = AttachmentsSpanSizeLookup(this)

        binding.recyclerView.run {
            layoutManager = this@ChannelAttachmentsActivity.layoutManager
            adapter = this@ChannelAttachmentsActivity.adapter
            // The empty view is shown in place of the list while the adapter holds no items.
            setEmptyView(binding.emptyView)
        }

        toolBarBinding.run {
            // The title arrives as observed text, so it fills in only after the first value is
            // emitted.
            viewModel.mediaTitle.observe(this@ChannelAttachmentsActivity) {
                title.text = it
            }
            backButton.setOnClickListener { this@ChannelAttachmentsActivity.finish() }
        }

        viewModel.attachments.observe(this) {
            adapter.submitList(it)
        }
    }
}
