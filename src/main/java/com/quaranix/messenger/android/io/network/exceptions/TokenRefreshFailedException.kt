package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when the access token could not be refreshed, so the session is no longer valid. It carries
 * no state, so one instance serves every throw and callers compare against it.
 */
object TokenRefreshFailedException : RuntimeException("Access token could not be refreshed") {
    private fun readResolve(): Any = TokenRefreshFailedException
}
