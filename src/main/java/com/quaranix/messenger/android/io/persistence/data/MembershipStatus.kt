/*
 * Five membership states, from NONE to ADMIN, kept under code shrinking.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

@Keep
enum class MembershipStatus {
    NONE,
    REQUESTED,
    INVITED,
    APPROVED,
    ADMIN
}
