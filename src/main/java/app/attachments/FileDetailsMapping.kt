package app.attachments

import com.quaranix.messenger.android.io.persistence.data.FileDetails
import fileDetails.FileData

/** The file details screen's key to this file: its id, folder, sender and shown name. */
fun FileDetails.toFileData(): FileData = FileData(id, parentId, senderId, displayName ?: name)
