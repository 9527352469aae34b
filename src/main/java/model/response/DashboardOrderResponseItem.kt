package model.response

import kotlinx.serialization.Serializable

/**
 * One section of the dashboard, in the order the server gives. title is filled in by the app from
 * its translated section titles, so it may be absent on the wire. It is read and written by the
 * first commit's [DashboardOrderResponseItemSerializer].
 */
@Serializable(with = DashboardOrderResponseItemSerializer::class)
data class DashboardOrderResponseItem(
    val id: String,
    val name: String,
    val active: Boolean,
    var title: String = "",
)
