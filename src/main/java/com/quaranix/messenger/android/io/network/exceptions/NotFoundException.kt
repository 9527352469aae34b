package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when the server answers 404 for the requested resource or host.
 */
class NotFoundException(message: String = "Not found") : RuntimeException(message)
