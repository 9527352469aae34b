package com.quaranix.messenger.android.feature.channel

import android.net.Uri

/** A file that the user picked to send into the chat. */
data class FileItem(val uri: Uri)
