package com.quaranix.messenger.android.feature.channel

import app.channel.ui.SingleChannelInjector
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import dagger.hilt.android.AndroidEntryPoint
import extensions.visibleIf
import app.chat.model.Contact
import app.attachments.model.ChannelWithContacts

/**
 * Screen for a one-to-one channel. Toolbar and chat box get the partner's name on top of what the
 * base class sets; the chat's menu is the base class's.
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
}
