/*
 * Serializable search hit for a file or folder; every field except id and context has a default.
 */
package model.response

import kotlinx.serialization.Serializable

@Serializable
data class FileItem(
    val id: String,
    val name: String? = "",
    val folder: Boolean? = false,
    val defaultTitle: String? = "",
    val modifiedDate: Long? = 0,
    val context: ItemContext?
) : GlobalSearchDataResponseBase()
