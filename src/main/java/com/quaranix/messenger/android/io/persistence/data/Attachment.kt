package com.quaranix.messenger.android.io.persistence.data

/**
 * A chat attachment as stored locally. serverId stays null until the server knows the file;
 * localUri is set once the file is on the device.
 */
data class Attachment(
    val id: String,
    val serverId: String?,
    val channelId: String?,
    val name: String?,
    val originalMimeType: String?,
    val contentType: String?,
    val length: Long?,
    val created: Long?,
    val modified: Long?,
    val downloadUrl: String?,
    val localUri: String?,
    val fileId: String?,
    val storage: String?,
    val storageAvailable: Boolean?,
    val webViewLink: String?,
    val width: Int?,
    val height: Int?,
    val displayName: String?,
    val orientation: Int?
) {
    companion object {
        /**
         * Placeholder with an empty id and every other field null.
         */
        @JvmField
        val EMPTY = Attachment("", null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null)
    }
}
