package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads where an attachment's file is kept by its name (any case); a storage the app does not
 * know reads as [AttachmentStorage.UNKNOWN].
 */
class AttachmentStorageAdapter {

    @FromJson
    fun fromJson(value: String): AttachmentStorage =
        AttachmentStorage.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
            ?: AttachmentStorage.UNKNOWN

    @ToJson
    fun toJson(storage: AttachmentStorage): String = storage.name
}
