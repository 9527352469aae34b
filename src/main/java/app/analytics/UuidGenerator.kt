package app.analytics

import java.util.UUID

/**
 * Lets you generate ids uniquely.
 */
class UuidGenerator : Tag {

    /** Generates a random uuid.*/
    override fun generateId(): String = UUID.randomUUID().toString()
}
