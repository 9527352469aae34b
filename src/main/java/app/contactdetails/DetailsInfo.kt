/*
 * Holds one contact detail field with its display, type, visibility and edit options.
 */
package app.contactdetails

data class DetailsInfo(
    val key: String,
    val label: String,
    val value: String,
    val icon: Int?,
    val type: DetailsType,
    val visible: Boolean,
    val immutable: Boolean,
    val options: Map<*, *>?
)
