package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when the server answers 401: the credentials were rejected.
 */
class UnauthorizedException(message: String = "Unauthorized") : RuntimeException(message)
