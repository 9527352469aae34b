package com.quaranix.messenger.android.io.persistence.data

/**
 * Kind of chat channel: a one-to-one chat or a group.
 */
enum class ChannelType {
    SINGLE,
    GROUP
}
