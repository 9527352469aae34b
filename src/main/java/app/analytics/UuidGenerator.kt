package app.analytics

import java.util.UUID

/**
 * Lets you generate ids uniquely.
 */
class UuidGenerator : Uniqizer {

    /** Generates a random uuid.*/
    override fun generateId(): String = UUID.randomUUID().toString()
}
