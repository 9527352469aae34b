package com.quaranix.messenger.android.feature.channel

import android.view.Menu
import android.view.MenuItem
import app.channel.ui.ChannelMenuItem
import app.channel.ui.ChannelMenuItem.CHANNEL_ATTACHMENTS
import app.channel.ui.ChannelMenuItem.CHANNEL_DETAILS
import app.channel.ui.ChannelMenuItem.MUTE_CHANNEL
import app.channel.ui.ChannelMenuItem.PIN_CHANNEL
import app.channel.ui.ChannelMenuItem.SEARCH
import app.channel.ui.ChannelMenuItem.UNMUTE_CHANNEL
import app.channel.ui.ChannelMenuItem.UNPIN_CHANNEL
import app.channel.ui.SingleChannelInjector
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import dagger.hilt.android.AndroidEntryPoint
import app.views.bind.hideKeyboard
import extensions.setup
import extensions.visibleIf
import app.chat.model.Contact
import app.attachments.model.ChannelWithContacts

/**
 * Screen for a one-to-one channel. Toolbar and chat box get the partner's name on top of what the
 * base class sets.
 */
@AndroidEntryPoint
class SingleChannelActivity : SingleChannelInjector() {

    override val channelType: ChannelType = ChannelType.SINGLE

    override fun updateChannelState(channelWithContacts: ChannelWithContacts) {
        super.updateChannelState(channelWithContacts)
        // Contact.EMPTY means no partner was found; the views then keep what
        // super.updateChannelState set.
        val chatPartner: Contact = channelWithContacts.contacts.firstOrNull { it.id != sharedPrefs.getUserId() } ?: Contact.EMPTY
        if (chatPartner != Contact.EMPTY) {
            binding.recipient.text = chatPartner.displayName
            binding.channelToolbarSubtitle.visibleIf(true)
            // firstName may be null, so the chat box falls back to the display name.
            binding.chatBox.chatPartnerName = chatPartner.firstName ?: chatPartner.displayName ?: ""
        }
    }

    override fun initLayout() {
        navigator.toChannelDetails(channelId, false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.setup {
            // Every ChannelMenuItem gets an item. Its id comes from the mapper so that
            // onOptionsItemSelected and onPrepareOptionsMenu can map it back.
            ChannelMenuItem.values().forEach { menuItem ->
                add(Menu.NONE, ChannelMenuItem.mapper.idOf(menuItem), Menu.NONE, getString(menuItem.titleRes))
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return try {
            // Any id that maps to a channel menu item is consumed here, and the method returns
            // true.
            when (ChannelMenuItem.mapper.lookup.get(item.itemId)) {
                // If the "recreateHomeActivity" extra or the extras bundle is missing, this passes
                // true.
                CHANNEL_DETAILS -> navigator.toChannelDetails(
                    channelId,
                    intent.extras?.getBoolean("recreateHomeActivity") ?: true
                )
                SEARCH -> toggleSearch(false)
                MUTE_CHANNEL, UNMUTE_CHANNEL -> {
                    binding.chatBox.hideKeyboard()
                    // The menu is rebuilt only when the toggle succeeds. Errors are swallowed, so
                    // the menu keeps its previous state.
                    viewModel.toggleMute(channelId).subscribe({ invalidateOptionsMenu() }, { })
                }
                PIN_CHANNEL -> viewModel.pinChannel()
                UNPIN_CHANNEL -> viewModel.unpinChannel()
                CHANNEL_ATTACHMENTS -> {
                    binding.chatBox.hideKeyboard()
                    navigator.toChannelAttachments(channelId)
                }
            }
            true
        } catch (e: IllegalArgumentException) {
            // Ids that are not channel menu items are handled by the default implementation
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * findItem expects every id added in onCreateOptionsMenu. Each visibility pair is mutually
     * exclusive, and both items are hidden when the feature manager disallows the action.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            findItem(ChannelMenuItem.mapper.idOf(MUTE_CHANNEL)).isVisible = !isArchived && viewModel.featureManager.canMuteChannels()
            findItem(ChannelMenuItem.mapper.idOf(UNMUTE_CHANNEL)).isVisible = isArchived && viewModel.featureManager.canMuteChannels()
            findItem(ChannelMenuItem.mapper.idOf(PIN_CHANNEL)).isVisible = !isAdmin && viewModel.featureManager.canPinChannels()
            findItem(ChannelMenuItem.mapper.idOf(UNPIN_CHANNEL)).isVisible = isAdmin && viewModel.featureManager.canPinChannels()
        }
        // Returning true keeps the menu displayed.
        return true
    }
}
