/*
 * Value type for a file's name, MIME type and optional size; UNKNOWN supplies a generic binary
 * type with null size, and copyWith simply delegates to the data-class copy.
 */
package app.sync

data class FileMetaData(
    val fileName: String,
    val mimeType: String,
    val size: Long?
) {
    companion object {
        val UNKNOWN = FileMetaData(
            fileName = "Unknown",
            mimeType = "application/octet-stream",
            size = null
        )
    }

    /** This metadata with the given fields replaced. */
    fun copyWith(
        fileName: String = this.fileName,
        mimeType: String = this.mimeType,
        size: Long? = this.size
    ): FileMetaData = copy(fileName = fileName, mimeType = mimeType, size = size)
}
