package app.sync

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import mx.u0_2
import qx.c_2

class FetchSettings(private val service: ApiContainer) {

    /**
     * Same contract as the profile field fetch: success returns the response, anything else logs
     * and throws.
     */
    suspend operator fun invoke(): u0_2<Settings?> {
        val updateSettingsResponse = service.coyoApi.settings()
        return if (updateSettingsResponse.a.N()) {
            updateSettingsResponse
        } else {
            c_2.a.d("updateSettingsResponse:  ${updateSettingsResponse.a.L} ${updateSettingsResponse.a.M} ${updateSettingsResponse.c?.l0()}")
            throw UnsuccessfulRequestException
        }
    }
}
