package app.timeline

/**
 * The screen that picks images for a new timeline item from the create bar.
 */
interface ImagePickerCallback
