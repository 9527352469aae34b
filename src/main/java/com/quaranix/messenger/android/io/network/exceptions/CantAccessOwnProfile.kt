package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when the user may not open their own profile.
 */
class CantAccessOwnProfile : RuntimeException("No access to own profile")
