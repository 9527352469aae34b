package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when a linked module is not supported by this app.
 */
class ModuleNotSupportedException : RuntimeException("Module is not supported")
