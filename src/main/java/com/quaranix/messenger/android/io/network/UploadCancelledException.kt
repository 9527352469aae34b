package com.quaranix.messenger.android.io.network

/**
 * Thrown into an upload's flow when the user cancels it; error handlers ignore it.
 */
class UploadCancelledException(message: String = "Upload cancelled") : java.io.IOException(message)
