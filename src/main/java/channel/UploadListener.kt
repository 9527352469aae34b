package channel

import android.net.Uri

/** What an input box asks its screen for: picking files, pictures or a photo, and sent content. */
interface UploadListener {
    /** Content (a sticker, a GIF) that the keyboard committed into the input. */
    fun onContentSelected(uri: Uri)

    /** The user wants to attach files. */
    fun openFilePicker()

    /** The user wants to attach pictures from the gallery. */
    fun openGallery()

    /** The user wants to take a photo. */
    fun openCamera()
}
