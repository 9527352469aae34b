package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when the signed-in user has been deleted or deactivated on the server.
 */
class UserDeletedException : RuntimeException("User is deleted or inactive")
