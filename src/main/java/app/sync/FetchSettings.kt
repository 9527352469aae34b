/*
 * Loads the settings and hands back the response only when it succeeded; a failed call is logged
 * at debug level with message, code and error body, then the UnsuccessfulRequestException object
 * is thrown.
 */
package app.sync

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.model.receive.SettingsResponse
import retrofit2.Response
import timber.log.Timber

class FetchSettings(private val service: ApiContainer) {

    suspend operator fun invoke(): Response<SettingsResponse> {
        val updateSettingsResponse = service.coyoApi.settings()
        return if (updateSettingsResponse.isSuccessful) {
            updateSettingsResponse
        } else {
            Timber.d("updateSettingsResponse:  ${updateSettingsResponse.raw().message} ${updateSettingsResponse.raw().code} ${updateSettingsResponse.errorBody()?.string()}")
            throw UnsuccessfulRequestException
        }
    }
}
