package app.analytics

import android.graphics.Bitmap

/**
 * Collects the settings of an [ImageConfig]; a setting set twice keeps its last value.
 */
class ImageConfigBuilder {
    /** Largest width, in pixels, a processed image may have. */
    var width: Int = 0
    /** Largest height, in pixels, a processed image may have. */
    var height: Int = 0
    var compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    /** Compression quality, 0 to 100. */
    var quality: Int = 100
    /** Directory that processed images are written to. */
    var destinationPath: String = ""
}
