package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.CsrfResponse
import com.quaranix.messenger.android.io.model.receive.PublicSettingsResponse
import com.quaranix.messenger.android.io.model.receive.SsoSettingsResponse
import com.quaranix.messenger.android.io.model.receive.TokenResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The part of the server API used before and around sign-in: server version, CSRF token, public
 * settings and sign-in providers. Paths start with `api/` like those of [CoyoApiInterface].
 */
interface OnboardApiInterface {

    @GET("api/backend-version")
    suspend fun getBackendVersion(): Response<BackendVersion>

    /**
     * The version endpoint of older servers, asked when [getBackendVersion] fails.
     */
    @GET("api/version")
    suspend fun getBackendVersionWithLegacy(): Response<BackendVersion>

    /**
     * A CSRF token for the current web session; called blocking from interceptors and workers.
     */
    @GET("api/csrf")
    fun getCsrfToken(): Call<CsrfResponse>

    /**
     * The same CSRF token as [getCsrfToken], for Rx callers.
     */
    @GET("api/csrf")
    fun getCsrfTokenRx(): Single<Response<CsrfResponse>>

    @GET("api/settings/public")
    suspend fun publicSettings(): Response<PublicSettingsResponse>

    @GET("api/authentication/providers")
    suspend fun authProviders(): Response<List<AuthProvider>>

    @GET("api/authentication/sso-settings")
    suspend fun getSsoSettings(): Response<SsoSettingsResponse>

    /** Exchanges the stored refresh token for a new token pair; called from the OkHttp thread. */
    @FormUrlEncoded
    @POST("api/oauth/token")
    fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String
    ): Call<TokenResponse>

    /**
     * Trades the code of a single sign-on redirect for access and refresh tokens.
     */
    @FormUrlEncoded
    @POST("api/oauth/token")
    suspend fun authCodeLogin(
        @Field("code") code: String,
        @Field("grant_type") grantType: String
    ): Response<TokenResponse>

    /**
     * Signs in with user name and password in a web session: POST `api/auth/login` (form fields
     * `username`, `password`; the path's first segment becomes the api context). A success sets the
     * session cookie; 401 means wrong credentials, 423 (or an error body with blocked durations)
     * a blocked user.
     */
    @FormUrlEncoded
    @POST("api/auth/login")
    fun webLogin(
        @Field("username") username: String,
        @Field("password") password: String
    ): Single<Response<Unit>>

    /**
     * The signed-in user (GET `api/users/me`), read right after a sign-in to learn the user id.
     */
    @GET("api/users/me")
    fun currentUser(): Single<Response<ContactResponse>>
}
