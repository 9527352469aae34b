/*
 * Loads the user's profile field sections and returns the response only if it succeeded; otherwise
 * it logs the status message, code and error body at debug level and throws the
 * UnsuccessfulRequestException object.
 */
package app.sync

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import retrofit2.Response
import timber.log.Timber

class FetchProfileFields(private val service: ApiContainer) {

    suspend operator fun invoke(): Response<List<SectionResponse>> {
        val profileFieldsResponse = service.coyoApi.userProfileFields()
        return if (profileFieldsResponse.isSuccessful) {
            profileFieldsResponse
        } else {
            Timber.d("profileFieldsResponse: ${profileFieldsResponse.raw().message} ${profileFieldsResponse.raw().code} ${profileFieldsResponse.errorBody()?.string()}")
            throw UnsuccessfulRequestException
        }
    }
}
