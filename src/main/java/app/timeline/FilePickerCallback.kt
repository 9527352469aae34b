package app.timeline

/**
 * The screen that picks files for a new timeline item from the create bar.
 */
interface FilePickerCallback
