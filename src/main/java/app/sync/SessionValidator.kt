/*
 * Decides whether the stored session is still valid and logs the user out when it is not. The
 * result tells the caller what happened: RETRY when there is no network, FAILED when no one is
 * logged in, and SUCCESS once a check has run. The "api" context checks the refresh token's expiry
 * locally. Any other context compares the server's CSRF token with the stored one.
 */
package app.sync

import android.content.Context
import io.reactivex.rxjava3.internal.functions.Functions
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import io.jsonwebtoken.Claims
import io.jsonwebtoken.ExpiredJwtException
import io.jsonwebtoken.Jwts
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import app.logging.Logger
import app.prefs.SharedPrefsStorage
import io.reactivex.rxjava3.core.Scheduler
import app.session.SessionManager
import app.error.ErrorType
import storagecleanup.CleanupResult

public class SessionValidator(
    public val context: Context,
    public val sharedPrefsStorage: SharedPrefsStorage,
    public val logoutUseCase: SessionManager,
    public val apiScheduler: Scheduler,
    public val onboardApiInterface: OnboardApiInterface
) {

    public fun checkSession(): CleanupResult =
        if (!context.isNetworkAvailable()) {
            CleanupResult.RETRY
        } else if (!sharedPrefsStorage.isLoggedIn()) {
            CleanupResult.FAILED
        } else if (sharedPrefsStorage.getApiContext() == "api") {
            try {
                val refreshToken = sharedPrefsStorage.getRefreshToken()
                // Keeping everything up to and including the last dot drops the JWT signature
                // part, so the parser reads the unsigned header and claims without a signing key.
                val token = refreshToken.substring(0, refreshToken.lastIndexOf('.') + 1)
                val claims = Jwts.parserBuilder().build().parse(token).body as Claims
                val date = claims.expiration
                if (date.time < System.currentTimeMillis()) {
                    logout()
                }
            } catch (e: ExpiredJwtException) {
                // The parser may itself reject an expired token with this exception, so expiry is
                // handled here as well as by the date check above.
                logout()
            } catch (e: Exception) {
                Logger.e(e)
            }
            CleanupResult.SUCCESS
        } else {
            val r = onboardApiInterface.getCsrfToken().execute()
            val raw = r.raw()
            // Only a 401 or a successful response with a different CSRF token triggers logout; any
            // other status changes nothing.
            when {
                raw.code == 401 -> {
                    logout()
                }
                raw.isSuccessful -> {
                    val csrfToken = (r.body())?.token
                    if (csrfToken != sharedPrefsStorage.getCsrfToken()) {
                        logout()
                    }
                }
            }
            CleanupResult.SUCCESS
        }

    public fun logout() {
        // Errors from the logout request are swallowed, so the UNAUTHORIZED handler runs on
        // completion either way, on the api scheduler.
        logoutUseCase.logoutRequest(false).ignoreElement().onErrorComplete().subscribeOn(apiScheduler)
            .subscribe(CallbackCompletableObserver(Functions.ON_ERROR_MISSING) { logoutUseCase.errorHandler.handle(ErrorType.UNAUTHORIZED) })
    }
}
