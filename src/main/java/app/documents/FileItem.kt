package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails
import contacts.selection.MemberItem

/**
 * One row of a documents app folder: a file or a sub-folder, identified by its file id.
 */
data class FileItem(val details: FileDetails) : MemberItem() {
    override fun getId(): Any? = details.id
}
