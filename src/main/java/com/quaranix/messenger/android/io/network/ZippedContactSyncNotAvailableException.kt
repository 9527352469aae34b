/*
 * Exception type for an unavailable zipped contact sync, passing message and cause straight
 * through.
 */
package com.quaranix.messenger.android.io.network

class ZippedContactSyncNotAvailableException(message: String = "", cause: Throwable? = null) :
    Exception(message, cause)
