/*
 * Tests single sign-on after the domain step in two ways. One launches the callback activity with
 * the link returned by the provider sign-in. The other drives the in-app web view, whose
 * JavaScript bridge receives a login message. Results are read from the next started activity, the
 * next activity's views, or the latest toast text.
 */
package com.quaranix.messenger.android.feature.onboard.sso

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import app.weblogin.WebLoginJsBridge
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    private fun openCallback(link: String) {
        // The callback activity is built with a VIEW intent carrying the link, and settle runs
        // before the caller checks anything.
        Robolectric.buildActivity(ReceiveSsoCallbackActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        driver.settle()
    }

    @Test
    fun aCallbackWithTheProvidersCodeSignsInAndOpensHome() {
        driver.enterDomain("intranet.test")

        // driver.providerSignIn returns the callback link for these credentials, and that callback
        // must start home directly.
        openCallback(driver.providerSignIn("anna.berger@northwind.example", "Northwind-SSO-1"))

        assertEquals("com.quaranix.messenger.android.feature.home.HomeActivity", shadowOf(driver.app).nextStartedActivity?.component?.className)
    }

    @Test
    fun aWebViewSignInLoadsTheTenantsSettingsAndShowsTheTermsBeforeHome() {
        val signIn = driver.enterDomain("intranet.test")
        driver.tap(signIn.window.decorView, "Sign in with Northwind account")
        val web = driver.next()
        // With app = false the returned link goes unused, and the web view path continues only
        // through the bridge message below.
        driver.providerSignIn("anna.berger@northwind.example", "Northwind-SSO-1", app = false)

        // the signed-in page tells the web view's bridge
        val bridge = shadowOf(web.findViewById<WebView>(R.id.web_login_web_view)).getJavascriptInterface("AndroidJavascriptBridge") as WebLoginJsBridge
        // The message reports a successful, non-global SSO login. The next activity must then be
        // the terms screen, and accepting it must lead to a screen showing Home.
        bridge.postMessage("""{"type": "login", "success": true, "sso": true, "global": false}""")
        driver.settle()
        val terms = driver.next()
        assertEquals("com.quaranix.messenger.android.feature.terms.AcceptTermsActivity", terms.javaClass.name)
        terms.findViewById<View>(R.id.buttonAccept).performClick()
        driver.settle()

        assertTrue(driver.shows(driver.next().window.decorView, "Home"))
    }

    @Test
    fun aDeniedSignInReturnsToSignInWithTheCodesMessage() {
        driver.enterDomain("intranet.test")

        // The provider refuses these credentials, and the callback carrying that answer must end
        // in the SSO-denied toast.
        openCallback(driver.providerSignIn("stranger@partner.example", "Nope-2026"))

        assertEquals(driver.app.getString(R.string.shared_sso_login_denied_error), ShadowToast.getTextOfLatestToast())
    }

    /** A provider that comes back without a query (no code, no error code) gets the generic message. */
    @Test
    fun aCallbackWithoutAQueryShowsTheGenericMessage() {
        driver.enterDomain("intranet.test")

        openCallback("com.quaranix.beats.engage.android://sso/callback")

        assertEquals(driver.app.getString(R.string.shared_something_went_wrong), ShadowToast.getTextOfLatestToast())
    }
}
