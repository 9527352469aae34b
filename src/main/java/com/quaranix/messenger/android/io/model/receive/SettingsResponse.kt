/*
 * Holds server settings as raw strings and exposes boolean views of the flag strings. Push
 * notifications and terms use a default-true test, where anything but "false" counts as true. The
 * other flags count only when they equal "true". Each test lowercases with Locale.US, so "TRUE" or
 * "False" match whatever the device locale.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
@Keep
data class SettingsResponse(
    val pushNotificationsActive: String = true.toString(),
    val termsRequired: String = false.toString(),
    val phonePattern: String,
    val linkPattern: String,
    val emailPattern: String,
    val passwordPattern: String,
    val launchpadActive: String? = false.toString(),
    val mobileAnalyticsActive: String? = true.toString(),
    val mobileCrashReportActive: String? = true.toString(),
    val mobileTimelineTabButtonAtEnd: String? = false.toString(),
    val defaultLanguage: String? = "EN",
    val mobileNewsTabButtonAtEnd: String? = false.toString(),
    val mobileInitialView: String? = "DASHBOARD",
) {
    /**
     * Computed once at construction and stored in a field, unlike the getters below, which
     * recompute on each access. A null value, or any value other than "true" such as "yes", gives
     * false.
     */
    val isMobileTimelineTabButtonAtEnd: Boolean =
        mobileTimelineTabButtonAtEnd?.lowercase(Locale.US) == true.toString()

    val isMobileNewsTabButtonAtEnd: Boolean =
        mobileNewsTabButtonAtEnd?.lowercase(Locale.US) == true.toString()

    val isLaunchpadActive
        get() = launchpadActive?.lowercase(Locale.US) == true.toString()

    val isMobileAnalyticsActive
        get() = mobileAnalyticsActive?.lowercase(Locale.US) == true.toString()

    val isMobileCrashReportActive
        get() = mobileCrashReportActive?.lowercase(Locale.US) == true.toString()

    /**
     * This is the inverse test: the value cannot be null here, and any value except "false", for
     * example "yes", yields true.
     */
    val isPushNotificationsActive
        get() = pushNotificationsActive.lowercase(Locale.US) != false.toString()

    val isTermsRequired
        get() = termsRequired.lowercase(Locale.US) != false.toString()
}
