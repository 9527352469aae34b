package app.feedback

import app.prefs.SharedPrefsStorage
import org.joda.time.DateTime

/**
 * The rules of the feedback reminder: how often it may come (the stored frequency, read from
 * [sharedPrefsStorage]) and on which days it never comes.
 */
class FeedbackReminderLogic(val sharedPrefsStorage: SharedPrefsStorage) {

    companion object {
        /**
         * Whether [date] falls on the holiday [day].[month] (day of month, then month of year), in
         * any year.
         */
        @JvmStatic
        fun isHoliday(date: DateTime, day: Int, month: Int): Boolean =
            date.dayOfMonth == day && date.monthOfYear == month
    }
}
