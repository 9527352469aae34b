package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when the user may not open pages.
 */
class CantAccessPagesException : RuntimeException("No access to pages")
