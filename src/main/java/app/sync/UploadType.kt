package app.sync

/** Which profile image an upload replaces; the lower-case name is the server's path segment. */
enum class UploadType {
    AVATAR,
    COVER
}
