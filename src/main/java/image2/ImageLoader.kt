/*
 * Builds Glide requests for avatars, contact covers, sized or plain remote images and article
 * images, and keeps a file cache of contact images. Remote URLs pass through
 * imageUrlFormatter.resolveUrl, and most of them get an imageSize query parameter from the
 * companion helpers. Paths containing the app's package name are loaded as local files instead.
 * loadWithListener attaches a ContactImageListener, which falls back to the view model's preview
 * status when a load fails. cacheImage picks a versioned cache file and starts an ImageCacheTask,
 * which calls back into loadBitmap and cacheFile.
 */
package image2

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import app.analytics.ContactMatcher
import app.analytics.PreviewUrlBuilder
import app.analytics.UrlResolver
import app.analytics.dpToPx
import app.chat.model.Contact
import app.imageloading.CrossFadeTransitionFactory
import app.sync.CapabilityManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Executors
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.ImageLoaderViewModel
import java.io.File
import java.util.Locale
import kotlin.concurrent.thread
import timber.log.Timber

class ImageLoader(
    val application: Context,
    val glide: RequestManager,
    val viewmodel: ImageLoaderViewModel,
    previewManager: CapabilityManager,
    val attachmentsImageUrlFormatter: PreviewUrlBuilder,
    val contactUtils: ContactMatcher,
    val imageUrlFormatter: UrlResolver,
) {

    /**
     * With a non-empty URL, this loads the person image centre-cropped with 4 dp corners and
     * cached on disk, leaving the text view to RoundedLoadListener. Otherwise it shows a solid
     * avatarColor square with the same corners and shows avatarText as given.
     */
    fun showRoundedAvatar(avatarUrl: String?, avatarText: String?, avatarColor: String?, view: ImageView?, textView: TextView?) {
        if (view == null) return

        // The DST tint mode keeps the drawable as it is, so any tint set on the view does not
        // colour the avatar.
        view.setImageTintMode(PorterDuff.Mode.DST)
        if (avatarUrl != null && avatarUrl.isNotEmpty()) {
            val request = loadPersonImage(avatarUrl)
            val transformation = request.transform(CenterCrop(), RoundedCorners(dpToPx(view.context, 4)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(RoundedLoadListener(view, textView, avatarText))
            transformation.into(view)
        } else {
            val color = contactUtils.parseColorOrDefault(avatarColor)
            val request = glide.load(ColorDrawable(color))
            val transformation = request.transform(CenterCrop(), RoundedCorners(dpToPx(view.context, 4)))
            transformation.into(view)
            textView?.apply {
                visibility = View.VISIBLE
                text = avatarText
            }
        }
    }

    fun showContactAvatar(contact: Contact, view: ImageView?, textView: TextView?) {
        showAvatar(contact.avatar, contact.color, contact.displayNameInitials, view, textView)
    }

    /** The avatar of a person by name: [avatarUrl], else the initials of [firstName] and [lastName]. */
    @JvmName("showAvatarByName")
    fun showAvatar(firstName: String?, lastName: String?, avatarUrl: String?, view: ImageView?, textView: TextView?) =
        showAvatar(avatarUrl, null, "${firstName?.take(1).orEmpty()}${lastName?.take(1).orEmpty()}", view, textView)

    /**
     * A null or blank URL shows the initials, upper-cased in the default locale, over a circle of
     * the parsed colour. Any other URL hides the initials and shows the image circle-cropped with
     * a cross-fade.
     */
    fun showAvatar(avatarUrl: String?, avatarColor: String?, displayNameInitials: String, view: ImageView?, textView: TextView?) {
        if (view == null) return

        view.setImageTintMode(PorterDuff.Mode.DST)
        if (avatarUrl == null || avatarUrl.isBlank()) {
            textView?.apply {
                text = displayNameInitials.uppercase(Locale.getDefault())
                visibility = View.VISIBLE
            }
            val color = contactUtils.parseColorOrDefault(avatarColor)
            glide.load(ColorDrawable(color))
                .apply(RequestOptions().centerCrop().circleCrop())
                .into(view)
        } else {
            textView?.visibility = View.GONE
            // Clearing the bitmap first keeps a reused view from showing its previous avatar while
            // the new one loads.
            view.setImageBitmap(null)

            // Paths inside the app's own storage are loaded as local files
            val request = if (avatarUrl.contains("com.quaranix.beats.engage.android")) {
                loadLocalFile(avatarUrl)
            } else {
                val uri = appendDefaultSize(this, appendImageSize(Uri.parse(avatarUrl), "M")).toString()
                loadPersonImage(uri)
            }

            request.apply(RequestOptions().centerCrop().circleCrop())
                .transition(GenericTransitionOptions.with(CrossFadeTransitionFactory()))
                .into(view)
        }
    }

    fun showThumbnail(contact: Contact, view: AppCompatImageView?, placeholder: View?) {
        if (view == null) return

        val thumbnailUrl = contact.cover
        // INVISIBLE keeps the view's space in the layout while the placeholder shows instead.
        if (thumbnailUrl == null || thumbnailUrl.isBlank()) {
            view.visibility = View.INVISIBLE
            if (placeholder != null) {
                placeholder.visibility = View.VISIBLE
            }
        } else {
            view.visibility = View.VISIBLE
            if (placeholder != null) {
                placeholder.visibility = View.INVISIBLE
            }

            loadThumbnail(thumbnailUrl, "XL")
                .into(view)

            val source = if (thumbnailUrl.contains("com.quaranix.beats.engage.android")) {
                loadLocalFile(thumbnailUrl)
            } else {
                // Remote covers are asked for at XL size, resolved, and show the gradient cover
                // background if the load fails.
                val uri = appendDefaultSize(this, appendImageSize(Uri.parse(thumbnailUrl), "XL")).toString()
                val fallback = imageUrlFormatter.resolveUrl(uri)
                glide.load(fallback).transition(GenericTransitionOptions.with(CrossFadeTransitionFactory())).dontAnimate()
                    .apply(RequestOptions().error(R.drawable.page_cover_gradient_background))
            }

            view.setImageBitmap(null)
            source.apply(RequestOptions().centerCrop())
                .transition(GenericTransitionOptions.with(CrossFadeTransitionFactory()))
                .into(view)
        }
    }

    /**
     * Returns a bitmap request with no transformations, cached on disk in full, with
     * LoadErrorListener attached. The URI comes from buildImageUri.
     */
    fun loadThumbnail(url: String, imageSize: String): RequestBuilder<Bitmap> {
        val uri = buildImageUri(url, imageSize)
        return glide.asBitmap().dontTransform()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(uri)
            .addListener(LoadErrorListener())
    }

    fun loadSized(url: String, imageSize: String): RequestBuilder<Drawable> {
        val uri = buildImageUri(url, imageSize)
        return glide.asDrawable().diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(uri)
    }

    /**
     * An empty imageSize only resolves the URL. Otherwise the given size is added, and "L" is
     * added only if the URI still has no non-blank size. For example, "x?imageSize=XL" asked for
     * "S" keeps XL, while "x" asked for "S" becomes "x?imageSize=S".
     */
    fun buildImageUri(url: String, imageSize: String): Uri {
        val uri = if (imageSize.length == 0) {
            Uri.parse(imageUrlFormatter.resolveUrl(url))
        } else {
            appendDefaultSize(this, appendImageSize(Uri.parse(imageUrlFormatter.resolveUrl(url)), imageSize))
        }
        return uri
    }

    /** Loads the bitmap synchronously; returns null on failure. */
    fun loadBitmap(url: String): Bitmap? {
        // An empty url returns null at once, without initializing Glide or building a request.
        if (url.length == 0) return null

        // The returned Glide instance is discarded; the call only makes sure Glide is set up
        // before the request.
        Glide.get(application)
        return try {
            val request = glide.asBitmap().load(url)
            val futureTarget = request.submit()
            futureTarget.get()
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Resolves the URL without adding a size, caches all forms on disk, and uses the image
     * placeholder both while loading and on error.
     */
    fun loadFormattedUrl(url: String): RequestBuilder<Drawable> {
        val dataUrl = imageUrlFormatter.resolveUrl(url)
        val request = glide.load(dataUrl).transition(GenericTransitionOptions.with(CrossFadeTransitionFactory()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().placeholder(R.drawable.ic_image_place_holder)
                .error(R.drawable.ic_image_place_holder))
        return request
    }

    /**
     * The person placeholder covers both loading and failure, and no disk cache strategy is set,
     * so Glide's default applies.
     */
    fun loadPersonImage(url: String): RequestBuilder<Drawable> {
        val dataUrl = imageUrlFormatter.resolveUrl(url)
        val request = glide.load(dataUrl).transition(GenericTransitionOptions.with(CrossFadeTransitionFactory())).dontAnimate()
            .apply(RequestOptions().placeholder(R.drawable.ic_person_placeholder)
                .error(R.drawable.ic_person_placeholder))
        return request
    }

    fun loadWithListener(url: String, senderId: String, fileId: String?, lifecycleOwner: LifecycleOwner, fallbackRequest: RequestBuilder<Drawable>?): RequestBuilder<Drawable> {
        val dataUrl = imageUrlFormatter.resolveUrl(url)
        // Same request as loadFormattedUrl, except that failures go to ContactImageListener. That
        // listener may draw fallbackRequest into the target or wait on the view model's status for
        // fileId.
        return glide.load(dataUrl).transition(GenericTransitionOptions.with(CrossFadeTransitionFactory()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().placeholder(R.drawable.ic_image_place_holder)
                .error(R.drawable.ic_image_place_holder))
            .listener(ContactImageListener(lifecycleOwner, fallbackRequest, viewmodel, fileId, senderId))
    }

    fun loadLocalFile(filePath: String): RequestBuilder<Drawable> {
        return glide.load("file://" + filePath)
    }

    fun loadUrl(url: String): RequestBuilder<Drawable> {
        // Unlike the other loaders, this one goes through Glide.with(application), so the request
        // follows the application's lifecycle. The URL is used as given, neither resolved nor
        // sized.
        return Glide.with(application).load(url)
            .transition(GenericTransitionOptions.with(CrossFadeTransitionFactory()))
            .apply(RequestOptions().placeholder(R.drawable.ic_image_place_holder))
    }

    /** An image at [url], resolved and sized by [imageSize] the way [buildImageUri] does. */
    fun load(url: String, imageSize: String = ""): RequestBuilder<Drawable> {
        return glide.load(buildImageUri(url, imageSize))
            .transition(GenericTransitionOptions.with(CrossFadeTransitionFactory()))
    }

    /**
     * An article image: the request follows [lifecycleOwner] when it is a fragment or an activity,
     * [width] and [height] (the image's own size, as text) keep its aspect ratio while it is
     * decoded at most [MAX_DECODE_WIDTH] pixels wide, and [thumbnail] is shown until it is ready.
     */
    fun loadImage(url: String, width: String, height: String, lifecycleOwner: LifecycleOwner, thumbnail: RequestBuilder<Drawable>?): RequestBuilder<Drawable> {
        // Glide.with ties the request to the fragment's or activity's lifecycle. Any other owner
        // uses the shared glide manager.
        val manager = when (lifecycleOwner) {
            is Fragment -> Glide.with(lifecycleOwner)
            is FragmentActivity -> Glide.with(lifecycleOwner)
            else -> glide
        }
        var request = manager.load(imageUrlFormatter.resolveUrl(url))
            .transition(GenericTransitionOptions.with(CrossFadeTransitionFactory()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().placeholder(R.drawable.ic_image_place_holder)
                .error(R.drawable.ic_image_place_holder))
        // A missing or non-numeric size becomes 0, which skips the override and leaves sizing to
        // Glide and the target.
        val imageWidth = width.toIntOrNull() ?: 0
        val imageHeight = height.toIntOrNull() ?: 0
        if (imageWidth > 0 && imageHeight > 0) {
            val decodeWidth = minOf(imageWidth, MAX_DECODE_WIDTH)
            // For example, 2160×1440 is decoded at 1080×720 (1440*1080/2160), while 800×600 stays
            // 800×600. The integer division drops any fraction.
            request = request.override(decodeWidth, imageHeight * decodeWidth / imageWidth)
        }
        return if (thumbnail != null) request.thumbnail(thumbnail) else request
    }

    fun cacheImage(url: String?, imageIdentifier: String, useBlobStorage: String) {
        // A null or blank URL caches nothing.
        if (url == null || url.isBlank()) return

        val cacheFilePath = File(ContextWrapper(application).cacheDir, useBlobStorage)
        if (!cacheFilePath.exists()) {
            cacheFilePath.mkdirs()
        }

        // For url "…?modified=42", id "7" and folder "avatars", the file is
        // cacheDir/avatars/7-42.jpg.
        val file = cacheFile(url, imageIdentifier, useBlobStorage)
        if (!file.exists()) {
            if (file.path.contains(imageIdentifier) && file.path.contains(useBlobStorage)) {
                // When this version is missing, older versions such as 7-41.jpg are deleted first.
                // The hyphen in the prefix keeps id 7 from matching files of id 70.
                cacheFilePath.listFiles { f -> f.name.startsWith("$imageIdentifier-") }?.forEach { it.delete() }
            }

            // Each call that finds the file missing starts its own download thread, including
            // repeated calls made before an earlier task has written the file.
            thread(block = ImageCacheTask(this, url, imageIdentifier, useBlobStorage))
        }
    }

    /** Cache file "<folder>/<contactId>-<modified>.jpg" below the cache directory. */
    fun cacheFile(url: String?, contactId: String, useBlobStorage: String?): File {
        // Kotlin's append writes "null" for a null value. So a URL without "modified", or a null
        // URL, gives "<id>-null.jpg", and a null folder gives a "null" directory.
        val fileName = buildString {
            append(useBlobStorage)
            append(File.separator)
            append(contactId)
            append("-")
            append(Uri.parse(url ?: "").getQueryParameter("modified"))
            append(".jpg")
        }
        val cacheFilePath = ContextWrapper(application).cacheDir
        return File(cacheFilePath, fileName)
    }

    companion object {
        /** The widest an article image is decoded, in pixels. */
        const val MAX_DECODE_WIDTH = 1080

        /** Adds the imageSize query parameter unless the uri already has one. */
        fun appendImageSize(uri: Uri, imageSize: String): Uri {
            val currentSize = uri.getQueryParameter("imageSize")
            return if (currentSize == null || currentSize.isBlank()) {
                uri.buildUpon()
                    .appendQueryParameter("imageSize", imageSize)
                    .build()
            } else {
                uri
            }
        }

        fun appendDefaultSize(loader: ImageLoader, uri: Uri): Uri {
            // Adds "L" only when no non-blank size is set, so it changes nothing after an
            // appendImageSize call with a non-blank size.
            return appendImageSize(uri, "L")
        }
    }
}
