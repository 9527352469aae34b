/*
 * Lets sync items expose the Long updatedId that sync pages order them by.
 */
package app.sync

interface UpdatedIdProvider {
    val updatedId: Long
}
