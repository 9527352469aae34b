package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * Told when the user taps a file row of a documents app folder, or its more button
 * ([forMoreOption]).
 */
interface FileClickListener {
    fun onFileClicked(holder: DocumentsViewHolder, item: FileDetails, forMoreOption: Boolean)
}
