package com.quaranix.messenger.android.io.persistence.data

/**
 * Kind of recipient, matched from its uppercased slug; NOT_SUPPORTED stands for any other slug.
 */
enum class RecipientType {
    USER,
    WORKSPACE,
    PAGE,
    EVENT,
    NOT_SUPPORTED
}
