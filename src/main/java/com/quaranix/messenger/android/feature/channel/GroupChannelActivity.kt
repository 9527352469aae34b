package com.quaranix.messenger.android.feature.channel

import android.content.Intent
import app.channel.ui.GroupChannelInjector
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import dagger.hilt.android.AndroidEntryPoint

/**
 * Screen for a group channel: the chat of the base class; a tap on the toolbar opens the group's
 * details.
 */
@AndroidEntryPoint
class GroupChannelActivity : GroupChannelInjector() {

    override val channelType: ChannelType = ChannelType.GROUP

    override fun initLayout() {
        // The details screen is named by its class name, as AppNavigator names the single one.
        val intent = Intent().setClassName(this, "com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity")
        intent.putExtra("channelId", channelId)
        startActivity(intent)
    }
}
