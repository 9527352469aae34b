package image

/** The screen that pages through full-size photos (PhotoDetailActivity); [ImagePagerAdapter] belongs to it. */
interface PhotoPageListener {
    /** The request that loads the server image at [url] (a path on the tenant or a full address). */
    fun imageRequest(url: String): com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>
}
