/*
 * Shows one channel's attachments in a grid list and opens a photo viewer when one is tapped.
 * onCreate hands the view model to the data-bound layout. It puts the lazily built grid manager
 * and adapter on the list, with titleText as the empty view, and wires the toolbar title and back
 * button. The view model's attachments LiveData feeds the adapter through submitList. The adapter
 * reports taps back through onListChanged, which passes the list's images to the navigator.
 */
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
import coil.ImageLoader as CoilImageLoader
import app.analytics.UrlResolver
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import javax.inject.Inject
import app.views.bind.bindActivityViewBinding

@AndroidEntryPoint
class ChannelAttachmentsActivity : InjectableActivity(R.layout.activity_channel_attachments, 5),
    OnListChangeListener {

    @Inject
    lateinit var imageLoader: CoilImageLoader

    @Inject
    lateinit var urlResolver: UrlResolver

    private val viewModel: ChannelAttachmentsViewModel by viewModels()
    private val binding: ActivityChannelAttachmentsBinding by bindActivityViewBinding(ActivityChannelAttachmentsBinding::bind)
    private val toolBarBinding: ViewDetailScreenToolbarBinding get() = binding.detailToolbar

    /**
     * Lazy, so the adapter is first built inside onCreate after super.onCreate, once injection has
     * set imageLoader and urlResolver; the activity itself is passed as the tap listener, which is
     * how taps reach onListChanged.
     */
    val adapter by lazy { AttachmentsAdapter(imageLoader = imageLoader, imageUrlFormatter = urlResolver, onClickPhotoGallery = this) }
    val layoutManager by lazy { GridLayoutManager(this, 1) }

    override fun onListChanged(index: Int, list: List<*>) {
        // Only the ImageSource entries of the reported list reach the photo screen, and the index
        // is passed on as received.
        navigator.openPhotoDetail(index, list.filterIsInstance<ImageSource>())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        layoutManager.spanSizeLookup = AttachmentsSpanSizeLookup(this)

        binding.attachmentsList.run {
            layoutManager = this@ChannelAttachmentsActivity.layoutManager
            adapter = this@ChannelAttachmentsActivity.adapter
            emptyView = binding.titleText
        }

        toolBarBinding.run {
            viewModel.mediaTitle.observe(this@ChannelAttachmentsActivity) {
                toolbarTitle.text = it
            }
            backButton.setOnClickListener { this@ChannelAttachmentsActivity.finish() }
        }

        viewModel.attachments.observe(this) {
            adapter.submitList(it)
        }
    }
}
