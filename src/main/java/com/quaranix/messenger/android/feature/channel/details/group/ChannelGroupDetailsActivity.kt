/*
 * Shows a group channel's details: a member list, an editable group name, and archive and leave
 * buttons. Each emission of viewModel.channel replaces the channel field and invalidates the
 * options menu, so onPrepareOptionsMenu checks again whether the current user is an admin. The
 * add-member menu item is offered only in that case. Saving the name, from the toolbar action or
 * the keyboard action, runs the validator. A valid name is sent to groupViewModel and the screen
 * closes. An invalid one shows an error that the next edit clears.
 */
package com.quaranix.messenger.android.feature.channel.details.group

import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import channeldetails.ChannelDetailsActivity
import channelmembers.ChannelMembersAdapter
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityChannelGroupDetailsBinding
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelGroupDetailsViewModel
import app.helpers.AppHelpers
import app.chat.model.Channel2
import app.chat.model.getInstance
import pagedlist.MembersPage
import com.quaranix.messenger.android.paging.UIPagedListState as PagedListState
import app.views.bind.hideKeyboard
import validation.GroupNameValidator
import app.views.bind.bindActivityViewBinding

/**
 * A container activity displaying group channel details.
 *
 */
class ChannelGroupDetailsActivity : ChannelDetailsActivity(R.layout.activity_channel_group_details, 0) {

    lateinit var appHelpers: AppHelpers
    lateinit var groupNameValidator: GroupNameValidator

    /**
     * Built on first access, which happens when onCreate attaches it to the recycler view;
     * onOptionsItemSelected later reads its currentList.
     */
    override val adapter: ChannelMembersAdapter by lazy { ChannelMembersAdapter(this) }
    override val viewModel: ChannelDetailsViewModel by viewModels()
    private val groupViewModel: ChannelGroupDetailsViewModel by viewModels()

    val binding by bindActivityViewBinding(ActivityChannelGroupDetailsBinding::bind)
    private val toolbarBinding by bindActivityViewBinding(ViewDetailScreenToolbarBinding::bind)

    /**
     * A placeholder until viewModel.channel emits; the admin check and the add-member action read
     * whichever value is current.
     */
    override var channel: Channel2 = Channel2.CREATOR.getInstance()

    override fun onMembersLoaded(members: MembersPage) {
        super.onMembersLoaded(members)

        // The toolbar subtitle becomes the plural member count for the loaded page, e.g.
        // members.size 3 picks the resource's form for 3.
        viewModel.pluralString(R.string.messaging_channel_members_count, members.size)
            .observe(this) { toolbarBinding.detailScreenToolbar.subtitle = it }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Once the user has left the channel, the details screen has nothing to show, so it
        // closes.
        viewModel.channelLeft.observe(this) { finish() }
    }

    // The paging state is not used on this screen.
    override fun onPagedListStateChanged(pagdListState: PagedListState) {
    }

    fun saveGroupName() {
        // Without an EditText nothing is validated or saved.
        val text = binding.channelGroupDetailsActivityTextInputLayout.editText?.text ?: return

        // Only a valid name reaches groupViewModel; the screen then finishes without waiting for
        // the update.
        if (groupNameValidator.isValid(text)) {
            groupViewModel.updateGroupName(text.toString())
            finish()
        } else {
            viewModel.invalidGroupName.observe(this) {
                binding.channelGroupDetailsActivityTextInputLayout.error = it
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = binding
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        binding.channelGroupDetailsActivityRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@ChannelGroupDetailsActivity)
            adapter = this@ChannelGroupDetailsActivity.adapter
        }

        setSupportActionBar(toolbarBinding.detailScreenToolbar)
        // The title is cleared so the toolbar shows only the member-count subtitle.
        supportActionBar?.title = null

        viewModel.channel.observe(this) {
            channel = it
            // Makes Android call onPrepareOptionsMenu again, so menu visibility follows the new
            // channel's admins.
            invalidateOptionsMenu()
        }

        toolbarBinding.detailScreenToolbarAction.setOnClickListener { saveGroupName() }

        binding.channelGroupDetailsActivityTextInput.apply {
            // Caps typed names at 255 characters before validation runs.
            filters = arrayOf(InputFilter.LengthFilter(255))
            setOnEditorActionListener { _, _, _ ->
                saveGroupName()
                // Every editor action counts as handled, so each one triggers a save attempt.
                true
            }
            doAfterTextChanged { binding.channelGroupDetailsActivityTextInputLayout.error = null }
        }

        binding.channelGroupDetailsActivityArchive.setOnClickListener { onArchiveClicked() }
        binding.channelGroupDetailsActivityLeave.setOnClickListener { onLeaveClicked() }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.group_details_menu, menu)

        return true
    }

    public override fun onPrepareOptionsMenu(menu: Menu): Boolean =
        run {
            val channel = channel

            // Returning false keeps the menu from being shown, so non-admins never see the
            // add-member item.
            channel.isAdmin(currentUserId())
        }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.groupDetailsMenuAddMember -> {
                navigator.manageChannelContacts(
                    channel,
                    adapter.currentList?.filterNot { it.member.id == currentUserId() }?.map { it.member } ?: emptyList()
                )

                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    public override fun onPause() =
        run {
            super.onPause()

            // The keyboard is hidden only when the activity is closing, not on an ordinary pause.
            if (isFinishing) {
                binding.channelGroupDetailsActivityTextInput.hideKeyboard()
            }
        }

    private fun currentUserId(): String =
        channelsRepository.getUserId()

    private fun Channel2?.isAdmin(userId: String): Boolean =
        if (userId.isBlank() || this == null) {
            false
        } else {
            admins?.contains(userId) == true
        }

}
