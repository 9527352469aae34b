package com.quaranix.messenger.android.launcher

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.RestrictionsManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * Drives the app in a test as a user does, against the replacement server, which it starts before
 * each test and stops after it; it also starts what Android starts with the app (the Koin
 * container's content provider) and answers an empty set of device restrictions.
 */
class AppDriver : ExternalResource() {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var server: StubServer

    override fun before() {
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        server = StubServer.start(443, File(System.getProperty("stub.keystore")), "changeit")
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName("com.quaranix.messenger.android.KoinInitializer") as Class<ContentProvider>)
    }

    override fun after() {
        server.stop()
        stopKoin()
    }

    /** Starts the server again on a copy of its seed that [edit] changed. */
    fun restartServer(edit: (String) -> String) {
        server.stop()
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        seed.writeText(edit(File(System.getProperty("stub.seed")).readText()))
        server = StubServer.start(443, File(System.getProperty("stub.keystore")), "changeit", seed)
    }

    /** Lets the main looper and the app's network threads run for a while. */
    fun settle() = repeat(40) {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }

    /** Opens sign-in and types the tenant domain. */
    fun enterDomain(domain: String): Activity {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        settle()
        activity.findViewById<View>(R.id.loginButton).performClick()
        settle()
        activity.findViewById<TextView>(R.id.domain).text = domain
        activity.findViewById<View>(R.id.nextButton).performClick()
        settle()
        return activity
    }

    /** Signs in on the seed's tenant. */
    fun signIn(password: String, user: String = "anna"): Activity {
        val activity = enterDomain("intranet.test")
        activity.findViewById<TextView>(R.id.usernameInput).text = user
        activity.findViewById<TextView>(R.id.passwordInput).text = password
        activity.findViewById<View>(R.id.loginButton).performClick()
        settle()
        return activity
    }

    /** Signs anna in, accepts the terms and opens home. */
    fun home(): Activity {
        signIn("Welcome2026!")
        next().findViewById<View>(R.id.buttonAccept).performClick()
        settle()
        return next()
    }

    /** Opens the screen the current one started, as Android would. */
    fun next(): Activity {
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    /** The shown views under [root]. */
    fun shown(root: View): List<View> {
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        return all(root).filter { it.isShown }
    }

    /** Whether a shown view under [root] has this text. */
    fun shows(root: View, text: String) = shown(root).any { it is TextView && it.text.toString() == text }

    /** Taps the last shown view with this text (the top screen's, or the open dialog's). */
    fun tap(root: View, text: String) {
        var view: View? = shown(root).last { it is TextView && it.text.toString() == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        settle()
    }
}
