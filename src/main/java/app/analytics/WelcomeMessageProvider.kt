/*
 * Picks a localized welcome string for the current weekday and fills in the user's name.
 */
package app.analytics

import android.content.Context
import com.quaranix.beats.engage.android.R
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

class WelcomeMessageProvider(private val context: Context) {
    /**
     * The day name is taken in English so the matching does not depend on device locale; Saturday
     * is reached only through else.
     */
    fun getWelcomeText(userName: String): String =
        when (ZonedDateTime.now().dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH).lowercase()) {
            "monday" -> context.getString(R.string.welcome_text_monday, userName)
            "tuesday" -> context.getString(R.string.welcome_text_tuesday, userName)
            "wednesday" -> context.getString(R.string.welcome_text_wednesday, userName)
            "thursday" -> context.getString(R.string.welcome_text_thursday, userName)
            "friday" -> context.getString(R.string.welcome_text_friday, userName)
            "sunday" -> context.getString(R.string.welcome_text_sunday, userName)
            else -> context.getString(R.string.welcome_text_saturday, userName)
        }
}
