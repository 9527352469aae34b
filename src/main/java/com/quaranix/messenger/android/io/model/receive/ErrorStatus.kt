package com.quaranix.messenger.android.io.model.receive

/**
 * The error codes the app reacts to in an error body's `errorStatus` field. Any other code reads as
 * null (see [ErrorResponseJsonAdapter]).
 */
enum class ErrorStatus {
    MESSENGER_VERSION_OUTDATED;

    companion object {
        /**
         * Returns the status with this exact name, or null for a code the app does not know.
         */
        fun fromName(name: String?): ErrorStatus? = values().firstOrNull { it.name == name }
    }
}
