package app.analytics

import android.graphics.Bitmap

/**
 * How images the user picks are processed before upload: scaled to fit within [maxWidth] x
 * [maxHeight] keeping their aspect ratio, compressed with [compressFormat] at [quality], and
 * written under [destinationPath].
 */
class ImageConfig(builder: ImageConfigBuilder) {
    val maxWidth: Int = builder.width
    val maxHeight: Int = builder.height
    val compressFormat: Bitmap.CompressFormat = builder.compressFormat
    val quality: Int = builder.quality
    val destinationPath: String = builder.destinationPath
}
