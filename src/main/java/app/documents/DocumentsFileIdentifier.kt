/*
 * Pairs a sender id with a file id to name one folder or file. Equality and hash both use the two
 * fields, so two identifiers with the same ids compare equal and work as the same key.
 */
package app.documents

class DocumentsFileIdentifier(
        val senderId: String,
        val fileId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DocumentsFileIdentifier) return false

        if (senderId != other.senderId) return false
        if (fileId != other.fileId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = senderId.hashCode()
        result = 31 * result + fileId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DocumentsAppFileIdentifier(senderId=$senderId, fileId=$fileId)"
    }
}
