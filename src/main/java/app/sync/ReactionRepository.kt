package app.sync

import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException

/**
 * Renews the access token with the stored refresh token, for TokenRefreshInterceptor after a 401.
 */
class ReactionRepository(
    private val onboardApi: OnboardApiInterface,
    private val sharedPrefsStorage: SharedPrefsStorage,
) {
    /**
     * Stores the new token pair and returns [DefaultHolder]; throws [TokenRefreshFailedException]
     * when there is no refresh token or the server refuses it. [accessToken] is the token that
     * was refused.
     */
    @Synchronized
    fun refresh(accessToken: String?): Any {
        val refreshToken = sharedPrefsStorage.getRefreshToken()
        if (refreshToken.isEmpty()) throw TokenRefreshFailedException
        val response = onboardApi.refreshToken(refreshToken, "refresh_token").execute()
        val body = response.body()
        if (!response.isSuccessful || body == null) throw TokenRefreshFailedException
        sharedPrefsStorage.setAccessToken(body.access_token)
        sharedPrefsStorage.setRefreshToken(body.refresh_token)
        return DefaultHolder.INSTANCE
    }
}
