/*
 * Groups a list of detail fields under a keyed, named section.
 */
package app.contactdetails

data class Section(
    val key: String,
    val name: String,
    val details: ArrayList<DetailsInfo>
)
