package model.response

import kotlinx.serialization.Serializable

/**
 * actAsSender, accessOriginalAuthor and sticky default to null, keeping an absent field
 * distinguishable from false; the other flags read false when absent.
 */
@Serializable
data class PermissionsResponse2(
    val edit: Boolean? = false,
    val like: Boolean? = false,
    val share: Boolean? = false,
    val comment: Boolean? = false,
    val delete: Boolean? = false,
    val actAsSender: Boolean? = null,
    val accessOriginalAuthor: Boolean? = null,
    val sticky: Boolean? = null,
    val manageApps: Boolean? = false,
    val manage: Boolean? = false,
    val report: Boolean? = false,
    ){

    override fun toString(): String =
        "PermissionsResponse(edit=" + edit + ", like=" + like + ", share=" + share + ", comment=" + comment +
            ", delete=" + delete + ", actAsSender=" + actAsSender + ", accessOriginalAuthor=" + accessOriginalAuthor +
            ", sticky=" + sticky + ", manageApps=" + manageApps + ", manage=" + manage + ", report=" + report + ")"

    companion object
}
