package app.documents

/**
 * The screen that hosts the documents app's folders (DocumentsAppActivity): opens a folder of the
 * app on top of the current one.
 */
interface DocumentsAppListener {
    fun openFolder(senderId: String, folderId: String, folderName: String, addToBackStack: Boolean, animate: Boolean)
}
