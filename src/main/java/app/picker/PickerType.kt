package app.picker

/** Where a [GalleryPicker] takes the image from. */
enum class PickerType {
    /** A new photo taken with the camera app. */
    CAMERA,

    /** An image picked from the device's gallery. */
    GALLERY,
}
