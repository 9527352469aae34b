package com.quaranix.messenger.android.feature.photo

import java.io.File

/** An image that the user asked to share, loaded into [file] on this device. */
data class PendingImageEvent(val file: File)
