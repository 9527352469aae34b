/*
 * Immutable time-off display values with validity flags; as a data class it gets equality and
 * copy, and its null fields may be absent.
 */
package app.dashboard.jobs

data class TimeoffUIModel(
    val isTimeoffValid: Boolean,
    val isBalanceValid: Boolean,
    val dayoffTitle: String,
    val dayoffDescription: String,
    val absenceTitle: String,
    val absenceDescription: String,
    val dayoffBalance: String?,
    val dayoffBalanceDescription: String,
    val absenceStartTime: String?,
    val absenceStartMonth: String?,
    val absenceEndTime: String?,
    val absenceEndMonth: String?
)
