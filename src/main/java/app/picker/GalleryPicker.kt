package app.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * Lets the user take a photo ([PickerType.CAMERA]) or pick an image from the gallery
 * ([PickerType.GALLERY]); the result comes back to [activity]'s onActivityResult under the
 * request code given to [start]. A camera photo is written to the file kept in [photoFile].
 */
class GalleryPicker(private val activity: Activity) {

    var pickerType: PickerType = PickerType.GALLERY

    /** The file the last camera photo is written to. */
    var photoFile: File? = null
        private set

    /** Whether the picked image is to be cropped; the system pickers give the whole image. */
    var cropRequested: Boolean = false
        private set

    /** Asks for the picked image to be cropped before it comes back. */
    fun crop(): GalleryPicker {
        cropRequested = true
        return this
    }

    fun start(requestCode: Int) {
        val intent = when (pickerType) {
            PickerType.GALLERY -> Intent(Intent.ACTION_PICK).setType("image/*")
            PickerType.CAMERA -> {
                val photo = File(File(activity.cacheDir, "camera").apply { mkdirs() }, "photo_${System.currentTimeMillis()}.jpg")
                val output: Uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", photo)
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    .also { photoFile = photo }
            }
        }
        activity.startActivityForResult(intent, requestCode)
    }
}
