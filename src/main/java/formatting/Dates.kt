package formatting

import java.util.Calendar

/** Whether the epoch milliseconds [timeMillis] fall on today's date (in the device's time zone). */
fun isToday(timeMillis: Long): Boolean {
    val then = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
    val now = Calendar.getInstance()
    return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
        then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
}
