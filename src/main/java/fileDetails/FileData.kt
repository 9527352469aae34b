/*
 * Serializable reference to a file, passed between screens. Its hashCode and toString treat a
 * fifth libraryId field, always null, as if it sat between senderId and fileName.
 */
package fileDetails

import java.io.Serializable

data class FileData(val id: String?, val parentId: String?, val senderId: String?, val fileName: String?) : Serializable {
    override fun hashCode(): Int {
        // Each null field adds 0, so a FileData whose fields are all null hashes to 0.
        var result = id?.hashCode() ?: 0
        result = result * 31 + (parentId?.hashCode() ?: 0)
        result = result * 31 + (senderId?.hashCode() ?: 0)
        // the always-null libraryId adds 0 to the hash
        result = result * 31 * 31 + (fileName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "File(id=$id, parentId=$parentId, senderId=$senderId, libraryId=null, fileName=$fileName)"
    }
}
