/*
 * Unchecked exception type whose message is exactly the description passed in.
 */
package com.quaranix.messenger.android.io.network.exceptions

class BadRequestException(description: String) :
        RuntimeException(description)
