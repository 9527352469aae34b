package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The current user's rights on an app; no right is read yet, so it has no fields.
 */
@Keep
class AppPermissionResponse : java.io.Serializable
