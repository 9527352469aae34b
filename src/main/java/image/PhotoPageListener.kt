package image

/** The screen that pages through full-size photos (PhotoDetailActivity); [ImagePagerAdapter] belongs to it. */
interface PhotoPageListener
