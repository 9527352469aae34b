package com.quaranix.messenger.android.feature.channel

import android.content.Intent
import app.channel.ui.GroupChannelInjector
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import dagger.hilt.android.AndroidEntryPoint
import app.attachments.model.ChannelWithContacts
import extensions.visibleIf

/**
 * Screen for a group channel: the chat of the base class, under the group's name and members.
 * [initLayout] (a tap on the toolbar) opens the group's details (ChannelGroupDetailsActivity).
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
        startActivity(intent)
    }
}
