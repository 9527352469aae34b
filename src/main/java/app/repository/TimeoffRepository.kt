package app.repository

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.HRIntegrationStatusResponse
import com.quaranix.messenger.android.io.model.receive.TimeOffBalanceResponse
import com.quaranix.messenger.android.io.model.receive.TimeoffContent
import java.io.IOException
import retrofit2.Response

/**
 * The signed-in user's time off as the tenant's HR integration reports it: whether the
 * integration is on, the user's absences and the leave balance. Each read asks the server; a
 * failed request or an unreachable server reads as "nothing known" (null), so the dashboard drops
 * the section instead of showing stale numbers.
 */
class TimeoffRepository(private val apiInterface: CoyoApiInterface) {

    /** Whether the HR integration is on for the user, or null when the server can't tell. */
    suspend fun getHrIntegrationStatus(): HRIntegrationStatusResponse? = bodyOrNull { apiInterface.getHrIntegrationStatus() }

    /** The user's absences (all statuses), or null when they can't be loaded. */
    suspend fun getTimeOffs(): List<TimeoffContent>? = bodyOrNull { apiInterface.getTimeOffs() }?.content

    /** The user's leave balance, or null when it can't be loaded. */
    suspend fun getBalance(): TimeOffBalanceResponse? = bodyOrNull { apiInterface.getTimeOffBalance() }

    private inline fun <T> bodyOrNull(request: () -> Response<T>): T? =
        try {
            request().takeIf { it.isSuccessful }?.body()
        } catch (e: IOException) {
            null
        }
}
