/*
 * Checks the app's OkHttp interceptors against a local MockWebServer, each test building the
 * client it needs from the shared `SharedPrefsStorage` session. `setUp` seeds that session and
 * builds a client in which `HostOverrideInterceptor` runs before `TokenRefreshInterceptor`. The
 * token refresh goes through a Retrofit API that sits on the host-override client alone. The last
 * two tests build their own clients around `HostRewriteInterceptor` and
 * `ErrorHandlingInterceptor`. The server replies from a queue in the order responses were
 * enqueued, so the order of `enqueue` calls must match the order the code under test sends
 * requests.
 */
package app.network.interceptors

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.crash.CrashProxy
import app.di3.RetrofitProvider
import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import app.sync.ReactionRepository
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.ErrorResponseJsonAdapter
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The HTTP stack's interceptors against a local server: requests to the placeholder host reach the
 * tenant domain under the session's API context, carry the access token, and a 401 renews it once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterceptorsTest {
    private val server = MockWebServer()
    private lateinit var prefs: SharedPrefsStorage
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        server.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        prefs = SharedPrefsStorage(context.getSharedPreferences("interceptors", Context.MODE_PRIVATE), context.resources, moshi)
        // The tenant domain is the mock server's own host, so requests the interceptors route to
        // the tenant land on this server; the tokens are the values the assertions later compare
        // against.
        prefs.setDomain(server.hostName)
        prefs.apiContext = "api"
        prefs.setLoggedIn(true)
        prefs.setAccessToken("old-token")
        prefs.setRefreshToken("refresh-1")

        // The refresh API uses this client too, so its placeholder-host base URL is turned into
        // the local server and the refresh request shows up in `takeRequest` between the original
        // request and its retry.
        val baseClient = OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor(prefs)).build()
        val onboardApi = RetrofitProvider.createRetrofit(moshi, Schedulers.io())
            .baseUrl("http://${RetrofitProvider.PLACEHOLDER_HOST}:${server.port}/")
            .client(baseClient)
            .build()
            .create(OnboardApiInterface::class.java)
        // `newBuilder` keeps the host override and appends the token interceptor after it, so
        // OkHttp runs the host override first on every call.
        client = baseClient.newBuilder()
            .addInterceptor(TokenRefreshInterceptor(prefs, ReactionRepository(onboardApi, prefs), CrashProxy(), ErrorHandler()))
            .build()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Returns only the status code; `use` closes the response so the connection is released before
     * the next call.
     */
    private fun get(url: String) = client.newCall(Request.Builder().url(url).build()).execute().use { it.code }

    @Test
    fun placeholderRequestsReachTheTenantWithTheTokenAndA401RenewsItOnce() {
        // Three replies in order: a 401 for the first request, a token grant for the refresh, then
        // an empty 200 for the retry.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody(
            """{"access_token":"new-token","refresh_token":"refresh-2","token_type":"bearer","expires_in":3600,"scope":"all","tenant":"t"}"""))
        server.enqueue(MockResponse().setBody("{}"))

        // The caller sees only the retry's 200; the 401 and the refresh stay inside the
        // interceptor.
        assertEquals(200, get("http://${RetrofitProvider.PLACEHOLDER_HOST}:${server.port}/web/users/me"))

        val first = server.takeRequest()
        assertEquals("/api/users/me", first.path)
        assertEquals("Bearer old-token", first.getHeader("Authorization"))
        val refresh = server.takeRequest()
        assertEquals("/api/oauth/token", refresh.path)
        // The refresh is a form post carrying the stored refresh token, sent once.
        assertEquals("refresh_token=refresh-1&grant_type=refresh_token", refresh.body.readUtf8())
        val retry = server.takeRequest()
        assertEquals("/api/users/me", retry.path)
        assertEquals("Bearer new-token", retry.getHeader("Authorization"))
        assertEquals("new-token", prefs.getAccessToken())
        assertEquals("refresh-2", prefs.getRefreshToken())
    }

    @Test
    fun aRefusedRefreshReturnsTheOriginal401AndKeepsTheTokens() {
        server.enqueue(MockResponse().setResponseCode(401))
        // The refresh call gets a 400, so only two requests reach the server: no retry follows and
        // the stored access token is left as it was.
        server.enqueue(MockResponse().setResponseCode(400))

        assertEquals(401, get("http://${RetrofitProvider.PLACEHOLDER_HOST}:${server.port}/api/channels"))
        assertEquals(2, server.requestCount)
        assertEquals("old-token", prefs.getAccessToken())
    }

    @Test
    fun theTokenGoesOnlyToTheTenantAndWebSessionsSendNone() {
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        // another host on this machine is not the tenant
        prefs.setDomain("tenant.invalid")
        get(server.url("/api/x").toString())
        assertNull(server.takeRequest().getHeader("Authorization"))

        prefs.setDomain(server.hostName)
        prefs.apiContext = "web"
        get(server.url("/api/x").toString())
        assertNull(server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun aSignedInRequestToTheTenantMovesToTheSessionsContext() {
        server.enqueue(MockResponse())
        // Only the rewrite interceptor is installed: with the seeded "api" context and signed-in
        // state, a "/web" path arrives as "/api".
        val rewriting = OkHttpClient.Builder().addInterceptor(HostRewriteInterceptor(prefs)).build()
        rewriting.newCall(Request.Builder().url(server.url("/web/files/1")).build()).execute().close()
        assertEquals("/api/files/1", server.takeRequest().path)
    }

    @Test
    fun anOutdatedAppIsForcedToUpdateAndAnUnreachableServerAnswers999() {
        // The error adapter is handed a Moshi with no Kotlin reflection factory.
        val moshi = Moshi.Builder().build()
        val errors = OkHttpClient.Builder().addInterceptor(ErrorHandlingInterceptor(ErrorResponseJsonAdapter(moshi))).build()
        fun call() = errors.newCall(Request.Builder().url(server.url("/api/users/me")).build()).execute().use { it.code }
        // A 400 whose errorStatus is MESSENGER_VERSION_OUTDATED makes `execute` throw instead of
        // returning a response.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"errorStatus":"MESSENGER_VERSION_OUTDATED"}"""))
        assertThrows(AppUpdateForcedException::class.java) { call() }

        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"errorStatus":"SOMETHING_ELSE"}"""))
        assertEquals(400, call())

        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"errorStatus":"SOMETHING_ELSE"}"""))
        // the caller still reads the 400's body, and a 400 whose body is no JSON stays a 400
        val body = errors.newCall(Request.Builder().url(server.url("/api/users/me")).build()).execute().use { it.body!!.string() }
        assertEquals("""{"errorStatus":"SOMETHING_ELSE"}""", body)
        server.enqueue(MockResponse().setResponseCode(400).setBody("Bad Request"))
        assertEquals(400, call())

        server.shutdown()
        // Once the server is gone, the connection fails, and the call returns a 999 status instead
        // of throwing.
        assertEquals(999, call())
    }
}
