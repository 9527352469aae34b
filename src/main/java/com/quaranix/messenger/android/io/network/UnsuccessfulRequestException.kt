package com.quaranix.messenger.android.io.network

/**
 * Thrown when the server answers a request with a non-2xx status that the caller can't use.
 */
object UnsuccessfulRequestException : Exception("The request was not successful")
