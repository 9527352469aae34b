package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when the server runs a backend version older than the app supports. It carries no state,
 * so one instance serves every throw.
 */
object BackendVersionNotSupportedException : RuntimeException("Backend version is not supported") {
    private fun readResolve(): Any = BackendVersionNotSupportedException
}
