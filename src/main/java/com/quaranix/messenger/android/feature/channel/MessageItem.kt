package com.quaranix.messenger.android.feature.channel

import android.net.Uri

/** A recorded voice message waiting to be sent into the chat. */
data class MessageItem(val uri: Uri)
