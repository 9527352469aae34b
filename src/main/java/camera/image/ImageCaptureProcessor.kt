/*
 * An image processing step whose integer mode, fixed at construction, picks the conversion apply
 * performs. Mode 9 compresses a Bitmap into JPEG bytes, and modes 10 and 11 hand off to
 * decodeJpegPacket. Any other mode builds an n0.c_2 packet from a request, optionally reading EXIF
 * from the image's first plane and remapping the crop and matrix through a rotation. In
 * decodeJpegPacket, mode 10 crops a region of the bytes into a Bitmap, and other modes pass the
 * bytes to ImageProcessingUtil.a. Most remaining overrides do nothing or return fixed values, and
 * the companion holds static helpers.
 */
package camera.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProcessingUtil
import d0.f0_2
import d0.i0_2
import d0.q1_2
import d0.v1_2
import d0.w_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Collections
import java.util.Objects
import v3.l0_2

open class ImageCaptureProcessor : v1_2,
        n0.o_2<Any, Any>,
        w_2 {
    /**
     * Compared against 9, 10, 11 and 29 to choose behavior.
     */
    val mode: Int

    // Codes outside the supported ranges fall back to 2; the second argument is not used.
    constructor(requestedMode: Int, marker: Int): this(when {
        (requestedMode in 3..6) || (requestedMode in 16..28) -> requestedMode
        else -> 2
    })

    /**
     * Stores the code as given, with none of the range fallback the two-argument constructor
     * applies.
     */
    constructor(i: Int) {
        mode = i
    }

    /**
     * Each branch casts obj to the type it expects, so an input of another type throws
     * ClassCastException.
     */
    override fun apply(obj: Any): Any {
        if (this.mode != 9) {
            if ((this.mode != 10) && (this.mode != 11)) {
                val imageRequest = obj as c0.g_2
                val image = imageRequest.b
                var exifInfo: g0.i_2? = null
                // Only when t0() returns 256 is the first plane's buffer copied to read EXIF;
                // otherwise exifInfo stays null.
                if (image.t0() == 256) {
                    try {
                        val buffer = image.i()[0].c()
                        // Rewinding makes the copy start at position zero, and the buffer's
                        // capacity sizes the array.
                        buffer.rewind()
                        val bytes = ByteArray(buffer.capacity())
                        buffer.get(bytes)
                        val byteArrayInputStream = ByteArrayInputStream(bytes)
                        exifInfo = g0.i_2(c6.g_2(byteArrayInputStream))
                        // get moved the buffer's position to the end, so this rewinds it again for
                        // later readers of the same plane.
                        image.i()[0].c().rewind()
                    } catch (e: IOException) {
                        throw ImageCaptureException("Failed to extract EXIF data.", e)
                    }
                }
                val useExifRotation: Boolean
                // EXIF rotation is used only when the lookup of k0.c_2 through k0.b_2.a returns
                // null.
                if (k0.b_2.a.d(k0.c_2::class.java) != null) {
                    useExifRotation = false
                } else {
                    useExifRotation = true
                }
                val progressionConfig2 = imageRequest.a
                return if (useExifRotation && image.t0() == 256) {
                    ki.a_2.z(exifInfo, "JPEG image must have exif.")
                    val size = Size(image.b(), image.a())
                    // The rotation still to apply is the requested value minus the EXIF one. For
                    // example, 90 requested with EXIF 90 gives 0, and 90 requested with EXIF 0
                    // gives 90.
                    val rotationDegrees = (progressionConfig2.c - exifInfo!!.b())
                    var size2 = size
                    // The double modulo keeps the angle in 0..359, so -90 becomes 270. When
                    // g0.t_2.c returns true for it, width and height swap, turning 4000x3000 into
                    // 3000x4000.
                    if (g0.t_2.c((((rotationDegrees % 360) + 360) % 360))) {
                        size2 = Size(size.getHeight(), size.getWidth())
                    }
                    val matrixC = g0.t_2.a(rotationDegrees, RectF(0.0f, 0.0f, size.getWidth().toFloat(), size.getHeight().toFloat()), RectF(0.0f, 0.0f, size2.getWidth().toFloat(), size2.getHeight().toFloat()), false)
                    // Copies the crop so mapping leaves the request's rect untouched. sort
                    // restores left<=right and top<=bottom after rotation may flip them, and round
                    // snaps to whole pixels.
                    val rectF = RectF(progressionConfig2.b)
                    matrixC.mapRect(rectF)
                    rectF.sort()
                    val rect = Rect()
                    rectF.round(rect)
                    // The new transform is a copy of the request's matrix followed by the rotation
                    // matrix. The EXIF value becomes the rotation.
                    n0.c_2(image, exifInfo, image.t0(), size2, rect, exifInfo.b(), Matrix(progressionConfig2.e).apply { postConcat(matrixC) }, (image.V() as j0.b_2).a)
                } else {
                    val rect2 = progressionConfig2.b
                    val rotation = progressionConfig2.c
                    val matrix = progressionConfig2.e
                    val captureConfig = (image.V() as j0.b_2).a
                    val size3 = Size(image.b(), image.a())
                    // Here EXIF is demanded only for images whose t0() returns 256; crop, rotation
                    // and matrix pass through unchanged.
                    if (image.t0() == 256) {
                        ki.a_2.z(exifInfo, "JPEG image must have Exif.")
                    }
                    n0.c_2(image, exifInfo, image.t0(), size3, rect2, rotation, matrix, captureConfig)
                }
            } else {
                return decodeJpegPacket(obj as n0.c_2<*>)
            }
        } else {
            val processingInput = obj as c0.a_2
            val imageProxy = processingInput.a
            val byteArrayOutputStream = ByteArrayOutputStream()
            val bitmap = imageProxy.a as Bitmap
            val jpegQuality = processingInput.b

            // Bitmap.compress takes a quality in 0..100, here read from the input's b.
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            val exif = imageProxy.b
            Objects.requireNonNull(exif)

            // The bytes are tagged 256, while size, crop, rotation, matrix and h are copied from
            // the source.
            return n0.c_2(byteArray, exif, 256, imageProxy.d, imageProxy.e, imageProxy.f, imageProxy.g, imageProxy.h)
        }
    }

    @Throws(ImageCaptureException::class)
    fun decodeJpegPacket(processingInput: n0.c_2<*>): n0.c_2<*> {
        return when (mode) {
            10 -> {
                val canvas = processingInput.e
                val data = processingInput.a as ByteArray
                try {
                    // Decodes only crop rect e out of the full byte array. The finally block
                    // recycles the decoder even when decodeRegion throws.
                    val newInstance = BitmapRegionDecoder.newInstance(data, 0, data.size, false)
                    val bitmap = try { newInstance.decodeRegion(canvas, BitmapFactory.Options()) } finally { newInstance.recycle() }
                    val imageProxy2 = processingInput.b
                    Objects.requireNonNull(imageProxy2)

                    // The bitmap now begins at the crop's corner, so the crop resets to the whole
                    // bitmap and the matrix shifts by minus the crop origin. A crop at (100, 50)
                    // gives a shift of (-100, -50).
                    return n0.c_2(bitmap, imageProxy2, 42,
                            Size(bitmap.getWidth(), bitmap.getHeight()),
                            Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                            processingInput.f,
                            Matrix(processingInput.g).apply { postTranslate((-canvas.left).toFloat(), (-canvas.top).toFloat()) },
                            processingInput.h)
                } catch (e: IOException) {
                    throw ImageCaptureException("Failed to decode JPEG.", e)
                }
            }
            else -> {
                // Any mode other than 10 lands here, including 11 when called from apply; the
                // packet's width and height size the wrapper.
                val imageReaderWrapper = b0.s0_2(com.bumptech.glide.d_2.f(processingInput.d.getWidth(), processingInput.d.getHeight(), 256, 2))
                val imageProxy = ImageProcessingUtil.a(imageReaderWrapper, processingInput.a as ByteArray)
                // d() runs on the wrapper right after the image is obtained, before the null
                // checks.
                imageReaderWrapper.d()
                Objects.requireNonNull(imageProxy)
                val exif = processingInput.b
                Objects.requireNonNull(exif)

                return n0.c_2(imageProxy, exif, imageProxy.t0(), Size(imageProxy.b(), imageProxy.a()), processingInput.e, processingInput.f, processingInput.g, processingInput.h)
            }
        }
    }

    override fun j(): i0_2? {
        return null
    }

    override fun e(i: Int) {
    }

    /**
     * Returns a result from i0.i_2.e over an empty list, whatever the arguments.
     */
    override fun f(i: Int, i2: Int, list: List<f0_2>?): jk.v_2<List<Void?>>? {
        return i0.i_2.e(Collections.emptyList())
    }

    override fun toString(): String {
        // Mode 29 prints as "Empty"; every other mode uses the inherited text.
        return if (this.mode != 29) {
            super.toString()
        } else "Empty"
    }

    override fun m(captureConfig: i0_2?) {
    }

    /**
     * Each call returns a new empty Rect.
     */
    override fun c(): Rect? {
        return Rect()
    }

    override fun d() {
    }

    override fun h() {
    }

    override fun i() {
    }

    override fun k() {
    }

    override fun l() {
    }

    override fun p(surfaceOutput: q1_2?) {
    }

    override fun n() {
    }

    override fun o() {
    }

    companion object {

        // Lazily creates the shared 91-element buffer.
        @JvmStatic
        fun getSharedFloatArray(): FloatArray {
            // The array lives in the static field k1.u_2.s, so every caller gets the same instance
            // and sees the others' writes.
            val sharedFloatArray = k1.u_2.s
            return if (sharedFloatArray != null) {
                sharedFloatArray
            } else {
                val sharedFloatArray2 = k1.u_2.s

                val sharedFloatArray3 = sharedFloatArray2 ?: FloatArray(91)
                k1.u_2.s = sharedFloatArray3

                sharedFloatArray3
            }
        }

        /**
         * Returns the given or the last cached instance when its inputs match, else creates and caches a new one.
         */
        @JvmStatic
        fun obtainCachedInfo(inlineData: y1.b_2?, cameraId: i4.k_2, textStyleValue: l0_2,
                             imageInfo: i4.b_2, textDecorator: a4.r_2): y1.b_2 {
            // Matching uses identity for cameraId and textDecorator but equality for
            // textStyleValue and for imageInfo.c().
            if (inlineData != null && cameraId === inlineData.a && textStyleValue == inlineData.b &&
                imageInfo.c() == inlineData.c.c() && textDecorator === inlineData.d
            ) {
                return inlineData
            }
            // Falls back to the single static entry y1.b_2.h. A miss overwrites it, so only the
            // most recently created instance is kept.
            val inlineData2 = y1.b_2.h
            return if (inlineData2 != null && cameraId === inlineData2.a &&
                    textStyleValue == inlineData2.b && imageInfo.c() == inlineData2.c.c() &&
                    textDecorator === inlineData2.d) {
                inlineData2
            } else {
                val newInlineData = cv.e_2.u0(textStyleValue, cameraId)
                val cachedInfo = y1.b_2(cameraId, newInlineData, imageInfo, textDecorator)
                y1.b_2.h = cachedInfo
                cachedInfo
            }
        }

        @JvmStatic
        fun mimeTypeOf(input: g.e_2): String? {
            return when(input) {
                is g.d_2 -> {
                    "image/*"
                }
                is g.c_2 -> {
                    null
                }
            }
        }

        @JvmStatic
        fun isPhotoPickerAvailable(context: Context): Boolean {
            // True on API 33 and up, or on API 30 to 32 when eb.f_2.b() is at least 2. Otherwise
            // it is true when either PICK_IMAGES intent resolves to an activity, and the package
            // manager is queried only after both version checks fail.
            return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                    || ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) &&
                    (eb.f_2.b() >= 2)) ||
                    ((context.getPackageManager().resolveActivity((Intent("androidx.activity.result.contract.action.PICK_IMAGES")), 1114112) != null) ||
                            (context.getPackageManager().resolveActivity((Intent("com.google.android.gms.provider.action.PICK_IMAGES")), 1114112) != null))
        }
    }
}
