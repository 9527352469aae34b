package app.sync

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import mx.u0_2
import qx.c_2

class FetchProfileFields(private val service: ApiContainer) {

    /**
     * Returns the response unchanged on success; on failure it logs the response status and body,
     * then throws instead of returning.
     */
    suspend operator fun invoke(): u0_2<List<ProfileField?>> {
        val profileFieldsResponse = service.coyoApi.userProfileFields()
        return if (profileFieldsResponse.a.N()) {
            profileFieldsResponse
        } else {
            c_2.a.d("profileFieldsResponse: ${profileFieldsResponse.a.L} ${profileFieldsResponse.a.M} ${profileFieldsResponse.c?.l0()}")
            throw UnsuccessfulRequestException
        }
    }
}
