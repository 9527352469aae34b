package com.quaranix.messenger.android.io.persistence

/**
 * A database write that left the stored rows in an unexpected state, e.g. an update that changed
 * a different number of rows than it must.
 */
class DbException(message: String) : RuntimeException(message)
