package com.quaranix.messenger.android.io.persistence.data

/**
 * Which local list a cached community belongs to (one tab each): all communities, the ones the
 * user joined, and open invitations. Stored by name.
 */
enum class CommunityLocalType {
    ALL,
    JOINED,
    INVITATIONS,
}
