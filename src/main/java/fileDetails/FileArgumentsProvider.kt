/*
 * Reads one launch argument of the file details screen from the activity's intent extras, chosen
 * by type.
 */
package fileDetails

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity

class FileArgumentsProvider(
    private val activity: FileDetailsActivity,
    private val type: Int,
): () -> Any {
    override fun invoke(): Any = when(type) {
        // Type 0 gives the FileData stored under "file"; any other type gives the
        // "hideDownloadButton" flag.
        0 -> activity.intent.extras?.getSerializable("file") as FileData
        else -> activity.intent.extras?.getBoolean("hideDownloadButton") as Boolean
    }
}
