package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when the user may not open the profile of another user.
 */
class CantAccessOtherUserProfile : RuntimeException("No access to other user profiles")
