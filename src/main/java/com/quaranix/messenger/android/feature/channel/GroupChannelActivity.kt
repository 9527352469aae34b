package com.quaranix.messenger.android.feature.channel

import android.content.Intent
import android.view.MenuItem
import app.channel.ui.ChannelMenuItem
import app.channel.ui.GroupChannelInjector
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import dagger.hilt.android.AndroidEntryPoint
import app.attachments.model.ChannelWithContacts
import extensions.visibleIf

/**
 * Screen for a group channel: the chat of the base class (with its menu), under the group's name
 * and members. [initLayout] (a tap on the toolbar, or the menu's details) opens the group's
 * details (ChannelGroupDetailsActivity); once the user left or archived the group there, the chat
 * closes too.
 */
@AndroidEntryPoint
class GroupChannelActivity : GroupChannelInjector() {

    override val channelType: ChannelType = ChannelType.GROUP

    /** The toolbar shows the group's name, and below it its members. */
    override fun updateChannelState(channelWithContacts: ChannelWithContacts) {
        super.updateChannelState(channelWithContacts)
        binding.recipient.text = channelWithContacts.channel.name
        binding.channelToolbarSubtitle.text = channelWithContacts.contacts.mapNotNull { it.displayName }.sorted().joinToString(", ")
        binding.channelToolbarSubtitle.visibleIf(channelWithContacts.contacts.isNotEmpty())
    }

    override fun initLayout() {
        // The details screen is named by its class name, as AppNavigator names the single one.
        val intent = Intent().setClassName(this, "com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity")
        intent.putExtra("channelId", channelId)
        startActivityForResult(intent, DETAILS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != ChannelMenuItem.mapper.idOf(ChannelMenuItem.CHANNEL_DETAILS)) return super.onOptionsItemSelected(item)
        initLayout()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // the details answer RESULT_OK once the user left or archived the group
        if (requestCode == DETAILS && resultCode == RESULT_OK) finish() else super.onActivityResult(requestCode, resultCode, data)
    }

    private companion object {
        const val DETAILS = 104
    }
}
