package com.quaranix.messenger.android.feature.settings

import java.util.concurrent.CancellationException

/**
 * Why the inactivity watcher of an app-lock session ends: no user interaction came in time, so
 * the session was marked inactive.
 */
object TimeoutException : CancellationException("Timeout occurred")
