/*
 * loadData replaces the adapter's own list and redraws all pages. ViewPager2 then asks for one
 * full-screen ImageView per page, and each bind starts a Glide load whose success sets the loaded
 * flag on the shared ImageSource.
 */
package image

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import java.io.File

/**
 * The pages of the photo viewer: one full-size image each, read from the device for a local file,
 * else from its address on the server; an image counts as loaded (and can be shared) once shown.
 */
class ImagePagerAdapter(
    private val viewPager: ViewPager2,
    private val listener: PhotoPageListener,
) : RecyclerView.Adapter<ImagePagerAdapter.PageViewHolder>() {

    private val images = mutableListOf<ImageSource>()

    class PageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    /** Shows [images] in place of the pages shown so far. */
    fun loadData(images: List<ImageSource>) {
        // Clearing first lets the same adapter be refilled; notifyDataSetChanged rebinds every
        // page because no finer change is reported.
        this.images.clear()
        this.images.addAll(images)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val imageView = ImageView(parent.context).apply {
            // ViewPager2 requires its pages to fill it, so both sides must be MATCH_PARENT.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return PageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val image = images[position]
        // The server address is the first non-null of downloadUrl, url and imageUrl. For example,
        // with only imageUrl set, imageUrl serves as the address.
        val remote = image.downloadUrl ?: image.url ?: image.imageUrl
        // Locally attached images, or images with no address at all, are read as a File from
        // imageUrl (a null model when imageUrl is null). Every other image uses the listener's
        // request for its address.
        val request = if (image.isAttachedLocally || remote == null) Glide.with(viewPager).load(image.imageUrl?.let { File(it) }) else listener.imageRequest(remote)
        request
            .listener(object : RequestListener<Drawable> {
                // Returning false leaves the failure to Glide, and the image stays not loaded.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // This marks the ImageSource object itself, so holders of the same objects see
                    // it. Returning false lets Glide set the drawable on the view.
                    image.loaded = true
                    return false
                }
            })
            .into(holder.imageView)
    }
}
