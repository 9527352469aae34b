package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker, served by JitPack only,
 * not reachable here), with only the members the app calls: a builder that starts the library's
 * picker screen ([ImagePickerActivity]) for a result, which takes a picture from the system
 * gallery or the camera and answers, as the library does, with a file of its own in the app's
 * cache (a file:// uri). Unlike the library it offers no cropping screen (crop() is accepted and
 * the picture is kept as picked).
 */
class ImagePicker {
    companion object {
        /** A picker whose result goes to [activity]'s onActivityResult. */
        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity, null)

        /** A picker whose result goes to [fragment]'s onActivityResult. */
        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment.requireActivity(), fragment)
    }

    class Builder(private val activity: Activity, private val fragment: Fragment?) {
        private var camera = false

        /** Pick from the gallery only. */
        fun galleryOnly(): Builder = apply { camera = false }

        /** Take a photo only. */
        fun cameraOnly(): Builder = apply { camera = true }

        /** Asks for cropping; the stand-in has no cropping screen. */
        fun crop(): Builder = apply { }

        /** Starts the picker for a result with [requestCode]. */
        fun start(requestCode: Int) {
            val intent = Intent(activity, ImagePickerActivity::class.java).putExtra(ImagePickerActivity.CAMERA, camera)
            @Suppress("DEPRECATION")
            if (fragment != null) fragment.startActivityForResult(intent, requestCode) else activity.startActivityForResult(intent, requestCode)
        }
    }
}

/**
 * The picker screen: opens the system gallery (or the camera, which writes into a file of the
 * app's cache) and answers RESULT_OK with the picture as a file of the app's cache, or
 * RESULT_CANCELED when nothing was picked.
 */
class ImagePickerActivity : Activity() {
    private var photo: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val pick = if (intent.getBooleanExtra(CAMERA, false)) {
            val file = newFile("jpg").also { photo = it }
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        }
        @Suppress("DEPRECATION")
        startActivityForResult(pick, PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val picked = data?.data
        val file = when {
            resultCode != RESULT_OK -> null
            photo != null -> photo
            picked == null -> null
            else -> newFile(contentResolver.getType(picked)?.substringAfter('/') ?: "jpg").also { target ->
                contentResolver.openInputStream(picked)?.use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        }
        if (file == null || !file.isFile || file.length() == 0L) setResult(RESULT_CANCELED) else setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        finish()
    }

    /** A new file of the picker in the app's cache. */
    private fun newFile(extension: String) =
        File(File(cacheDir, "image_picker").apply { mkdirs() }, "IMG_${System.currentTimeMillis()}.$extension")

    companion object {
        const val CAMERA = "imagepicker.camera"
        private const val PICK = 1
    }
}
