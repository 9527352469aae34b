/*
 * Calls the API's me endpoint and returns the response. When the HTTP call is unsuccessful, it
 * logs the status message and throws UnsuccessfulRequestException.
 */
package app.sync

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import app.logging.Logger
import retrofit2.Response

class UpdatePermissionsRequest(private val owner: FeatureRepository) {

    suspend fun updatePermissions(): Response<*> {
        return owner.coyoApi.me().let {
            if (!it.raw().isSuccessful) {
                Logger.instance.warn("updatePermissionsResponse: ${it.raw().message}")
                throw UnsuccessfulRequestException
            }
            it
        }
    }

}
