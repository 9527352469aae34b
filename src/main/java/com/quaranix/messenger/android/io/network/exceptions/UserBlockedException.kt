package com.quaranix.messenger.android.io.network.exceptions

import com.quaranix.messenger.android.io.model.receive.ErrorResponse

/**
 * Thrown when the server refuses a login because the user is blocked; the error body, when it
 * could be read, tells for how long.
 */
class UserBlockedException(val errorResponse: ErrorResponse? = null) :
    RuntimeException("User is blocked")
