/*
 * Single target type, carrying "list-entry" as its string form.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

@Keep
enum class NotificationTargetType(val value: String) {
    LIST_ENTRY("list-entry")
}
