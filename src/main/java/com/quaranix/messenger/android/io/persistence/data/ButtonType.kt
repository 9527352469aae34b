package com.quaranix.messenger.android.io.persistence.data

/**
 * Colour scheme of a button widget.
 */
enum class ButtonType {
    BTN_DEFAULT,
    BTN_DANGER,
    BTN_INFO,
    BTN_PRIMARY,
    BTN_SUCCESS,
    BTN_WARNING
}
