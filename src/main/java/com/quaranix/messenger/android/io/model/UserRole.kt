package com.quaranix.messenger.android.io.model

/**
 * A member's role in a chat channel.
 */
enum class UserRole {
    ADMIN,
    MEMBER
}
