package com.quaranix.messenger.android.feature.onboard.sso

import android.content.Intent
import android.net.Uri
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Single sign-on through the tenant's provider, whose browser sign-in comes back at the app's link. */
@RunWith(RobolectricTestRunner::class)
class SsoSignInTest {
    @get:Rule
    val driver = AppDriver()

    private val browser = OkHttpClient.Builder().followRedirects(false).build()

    private fun redirect(request: Request) = browser.newCall(request).execute().use { it.header("Location")!! }

    /** The app link the provider's sign-in with [login] and [password] ends at. */
    private fun providerSignIn(login: String, password: String): String {
        val provider = ("https://intranet.test" + redirect(Request.Builder().url("https://intranet.test/web/sso/northwind-sso/login?clientType=ENGAGE").build())).toHttpUrl()
        val form = FormBody.Builder().add("state", provider.queryParameter("state")!!).add("redirect_uri", provider.queryParameter("redirect_uri")!!)
            .add("username", login).add("password", password).build()
        return redirect(Request.Builder().url(redirect(Request.Builder().url(provider.newBuilder().query(null).build()).post(form).build())).build())
    }

    private fun openCallback(link: String) {
        Robolectric.buildActivity(ReceiveSsoCallbackActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        driver.settle()
    }

    @Test
    fun aCallbackWithTheProvidersCodeSignsInAndOpensHome() {
        driver.enterDomain("intranet.test")

        openCallback(providerSignIn("anna.berger@northwind.example", "Northwind-SSO-1"))

        assertEquals("com.quaranix.messenger.android.feature.home.HomeActivity", shadowOf(driver.app).nextStartedActivity?.component?.className)
    }

    @Test
    fun aDeniedSignInReturnsToSignInWithTheCodesMessage() {
        driver.enterDomain("intranet.test")

        openCallback(providerSignIn("stranger@partner.example", "Nope-2026"))

        assertEquals(driver.app.getString(R.string.shared_sso_login_denied_error), ShadowToast.getTextOfLatestToast())
    }
}
