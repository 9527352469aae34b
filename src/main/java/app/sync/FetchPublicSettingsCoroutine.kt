/*
 * Requests public settings from the onboarding API and returns the response, but logs its message,
 * code and error body and then throws when it is unsuccessful.
 */
package app.sync

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import timber.log.Timber

suspend fun ApiContainer.fetchPublicSettings() =
    onboardApi.publicSettings().apply {
        if (!isSuccessful) {
            Timber.d("publicSettingsResponse: ${message()} ${code()} ${errorBody()?.string()}")
            throw UnsuccessfulRequestException
        }
    }
