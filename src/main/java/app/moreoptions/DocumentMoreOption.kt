/*
 * A document option whose id is always its fileId.
 */
package app.moreoptions

data class DocumentMoreOption(
    val fileId: String,
    val senderId: String,
    val fileName: String?
): MoreOption {
    override val id: String
        get() =  fileId
}
