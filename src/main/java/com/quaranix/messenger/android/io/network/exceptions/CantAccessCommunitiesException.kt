package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when the user may not open communities.
 */
class CantAccessCommunitiesException : RuntimeException("No access to communities")
