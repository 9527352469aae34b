package com.quaranix.messenger.android.io.model.receive

/**
 * Where an attachment's file is kept; UNKNOWN stands for any storage the app does not know.
 */
enum class AttachmentStorage {
    LOCAL_BLOB_STORAGE,
    UNKNOWN,
}
