package com.quaranix.messenger.android.io.network

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The epoch milliseconds as the server's ISO-8601 time in UTC, e.g. 2024-05-01T12:00:00.000Z.
 */
fun Long.toTimeString(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date(this))
