/*
 * Exception type for a failed zipped contact sync, passing message and cause straight through.
 */
package com.quaranix.messenger.android.io.network

class ZippedContactSyncFailedException(message: String = "", cause: Throwable? = null) :
    Exception(message, cause)
