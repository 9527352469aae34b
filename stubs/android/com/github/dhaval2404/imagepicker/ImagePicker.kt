package com.github.dhaval2404.imagepicker

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

/**
 * Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker, served by JitPack only,
 * not reachable here), with only the members the app calls: a builder that starts the system
 * gallery or camera for a result. Unlike the library it offers no cropping screen (crop() is
 * accepted and the picture is taken as picked), and the camera result is what the camera app
 * returns.
 */
class ImagePicker {
    companion object {
        /** A picker whose result goes to [fragment]'s onActivityResult. */
        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment)
    }

    class Builder(private val fragment: Fragment) {
        private var source: Source = Source.BOTH
        private var crop = false

        /** Pick from the gallery only. */
        fun galleryOnly(): Builder = apply { source = Source.GALLERY }

        /** Take a photo only. */
        fun cameraOnly(): Builder = apply { source = Source.CAMERA }

        /** Asks for cropping; the stand-in has no cropping screen. */
        fun crop(): Builder = apply { crop = true }

        /** Starts the gallery (or the camera) for a result with [requestCode]. */
        fun start(requestCode: Int) {
            val intent = when (source) {
                Source.CAMERA -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                else -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            }
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private enum class Source { GALLERY, CAMERA, BOTH }
}
