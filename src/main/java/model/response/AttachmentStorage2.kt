package model.response

import kotlinx.serialization.Serializable

/**
 * Where an attachment's file is kept. Entries match the names of the app's own attachment storage
 * values, so one maps to the other by name.
 */
@Serializable
enum class AttachmentStorage2 {
    LOCAL_BLOB_STORAGE,
    UNKNOWN,
}
