package com.quaranix.messenger.android.io.persistence.data

/**
 * Alert style of a callout widget.
 */
enum class CalloutAlertType {
    ALERT_SUCCESS,
    ALERT_INFO,
    ALERT_WARNING,
    ALERT_ERROR
}
