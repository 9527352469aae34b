package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * Told when the user taps a file row of a documents app folder, or its more button
 * ([forMoreOption]).
 */
interface TranslateClickListener {
    fun translateClickListener(holder: DocumentsViewHolder, item: FileDetails, forMoreOption: Boolean)
}
