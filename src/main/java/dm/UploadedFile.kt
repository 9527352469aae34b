package dm

/** A file the user attached and that reached the server: its upload id, name and MIME type. */
data class UploadedFile(val id: String, val name: String, val mimeType: String)
