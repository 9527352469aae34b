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
    /**
     * Used by [PermissionsResponseSerializer]: bit i of [seen1] is set when element i was read,
     * and an element that was not read keeps its default.
     */
    internal constructor(
        seen1: Int,
        edit: Boolean?,
        like: Boolean?,
        share: Boolean?,
        comment: Boolean?,
        delete: Boolean?,
        actAsSender: Boolean?,
        accessOriginalAuthor: Boolean?,
        sticky: Boolean?,
        manageApps: Boolean?,
        manage: Boolean?,
        report: Boolean?,
    ) : this(
        edit = if ((seen1 and 0x1) != 0) edit else false,
        like = if ((seen1 and 0x2) != 0) like else false,
        share = if ((seen1 and 0x4) != 0) share else false,
        comment = if ((seen1 and 0x8) != 0) comment else false,
        delete = if ((seen1 and 0x10) != 0) delete else false,
        actAsSender = if ((seen1 and 0x20) != 0) actAsSender else null,
        accessOriginalAuthor = if ((seen1 and 0x40) != 0) accessOriginalAuthor else null,
        sticky = if ((seen1 and 0x80) != 0) sticky else null,
        manageApps = if ((seen1 and 0x100) != 0) manageApps else false,
        manage = if ((seen1 and 0x200) != 0) manage else false,
        report = if ((seen1 and 0x400) != 0) report else false,
    )

    override fun toString(): String =
        "PermissionsResponse(edit=" + edit + ", like=" + like + ", share=" + share + ", comment=" + comment +
            ", delete=" + delete + ", actAsSender=" + actAsSender + ", accessOriginalAuthor=" + accessOriginalAuthor +
            ", sticky=" + sticky + ", manageApps=" + manageApps + ", manage=" + manage + ", report=" + report + ")"

    companion object
}
