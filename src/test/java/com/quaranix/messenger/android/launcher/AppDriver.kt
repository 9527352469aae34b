package com.quaranix.messenger.android.launcher

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.RestrictionsManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.home.HomeTab
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl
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

    /** What went uncaught on the app's threads during the test (on Android, each ends the app). */
    val uncaught = mutableListOf<Throwable>()

    override fun before() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e; e.printStackTrace() }
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        server = StubServer.start(443, File(System.getProperty("stub.keystore")), "changeit")
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName("com.quaranix.messenger.android.KoinInitializer") as Class<ContentProvider>)
        LaunchApp.bindServicesAsAndroidDoes()
    }

    override fun after() {
        try {
            // the services the app bound (its web socket) end with the test, as when Android ends the app
            shadowOf(app).boundServiceConnections.toList().forEach { app.unbindService(it) }
            // so do the screens' view models and what they run (a wiki article's like poll, each
            // minute on the app's threads, would reach the next test's server and sign it out)
            fun clear(fragments: List<Fragment>): Unit = fragments.forEach { clear(it.childFragmentManager.fragments); it.viewModelStore.clear() }
            val monitor = ActivityLifecycleMonitorRegistry.getInstance()
            Stage.entries.filter { it != Stage.DESTROYED }.flatMap { monitor.getActivitiesInStage(it) }
                .filterIsInstance<FragmentActivity>().forEach { clear(it.supportFragmentManager.fragments); it.viewModelStore.clear() }
            ShadowLooper.idleMainLooper()
            // Glide is one per app process: the next test's app starts its own, on its own client
            com.bumptech.glide.Glide.tearDown()
            // so is FileProvider's map of each authority's folders: the next test's app has its own
            (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        } finally {
            // a failed test's server goes too, so that the next test can start its own on the port
            server.stop()
            stopKoin()
            Thread.setDefaultUncaughtExceptionHandler(null)
        }
    }

    /** Starts the server again on a copy of its seed that [edit] changed. */
    fun restartServer(edit: (String) -> String) {
        server.stop()
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        seed.writeText(edit(File(System.getProperty("stub.seed")).readText()))
        server = StubServer.start(443, File(System.getProperty("stub.keystore")), "changeit", seed)
    }

    /** Another user acting on the server ([LaunchApp.callAs]): the answer's status and text. */
    fun callAs(user: String, password: String, method: String, path: String, body: String? = null) =
        LaunchApp.callAs(user, password, method, path, body)

    /**
     * Lets the main looper and the app's network threads run until they are quiet: for twelve
     * rounds nothing came to the main looper or is due on it within three seconds and no request
     * reached the server; at most forty rounds.
     */
    fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        var requests = server.requestCount
        for (round in 1..40) {
            Thread.sleep(50)
            val idle = looper.isIdle
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            val next = looper.nextScheduledTaskTime.toMillis()
            val soon = next != 0L && next - SystemClock.uptimeMillis() < 3000
            quiet = if (idle && !soon && server.requestCount == requests) quiet + 1 else 0
            requests = server.requestCount
            if (quiet == 12) return
        }
    }

    /**
     * Lets the app run until [found] finds what the test needs (a screen, a view, an answer), for
     * at most [seconds] (generous: a busy machine answers late); then fails, naming [what].
     */
    fun <T : Any> waitFor(what: String, seconds: Int = 90, found: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            found()?.let { return it }
            check(System.currentTimeMillis() < end) { "waited ${seconds}s for $what" }
            settle()
        }
    }

    /** Lets the app run until [root] shows [text] (at most [waitFor]'s limit). */
    fun waitFor(root: View, text: String) = waitFor("'$text' shown") { if (shows(root, text)) true else null }

    /** The view [id] of [activity] once it is shown. */
    private fun <T : View> shownView(activity: Activity, id: Int): T = waitFor("view $id shown") { activity.findViewById<T>(id)?.takeIf { it.isShown } }

    /** Opens sign-in and types the tenant domain. */
    fun enterDomain(domain: String): Activity {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        settle()
        shownView<View>(activity, R.id.loginButton).performClick()
        settle()
        shownView<TextView>(activity, R.id.domain).text = domain
        activity.findViewById<View>(R.id.nextButton).performClick()
        settle()
        return activity
    }

    /** Signs in on the seed's tenant, at [domain]. */
    fun signIn(password: String, user: String = "anna", domain: String = "intranet.test"): Activity {
        val activity = enterDomain(domain)
        shownView<TextView>(activity, R.id.usernameInput).text = user
        activity.findViewById<TextView>(R.id.passwordInput).text = password
        activity.findViewById<View>(R.id.loginButton).performClick()
        settle()
        return activity
    }

    /**
     * The app link that the sign-in with [login] and [password] at the tenant's provider ends at
     * (the browser's part of single sign-on); without [app], the web view's part: its session's
     * cookie is kept in Android's CookieManager, and the signed-in page's address is returned.
     */
    fun providerSignIn(login: String, password: String, app: Boolean = true): String {
        val browser = okhttp3.OkHttpClient.Builder().followRedirects(false).build()
        fun redirect(request: okhttp3.Request) = browser.newCall(request).execute().use { r ->
            r.headers("Set-Cookie").forEach { android.webkit.CookieManager.getInstance().setCookie(request.url.toString(), it) }
            r.header("Location")!!
        }
        val provider = ("https://intranet.test" + redirect(okhttp3.Request.Builder().url("https://intranet.test/web/sso/northwind-sso/login" + if (app) "?clientType=ENGAGE" else "").build())).toHttpUrl()
        val form = okhttp3.FormBody.Builder().add("state", provider.queryParameter("state")!!).add("redirect_uri", provider.queryParameter("redirect_uri")!!)
            .add("username", login).add("password", password).build()
        return redirect(okhttp3.Request.Builder().url(redirect(okhttp3.Request.Builder().url(provider.newBuilder().query(null).build()).post(form).build())).build())
    }

    /** Signs anna in (at [domain]), accepts the terms and opens home. */
    fun home(domain: String = "intranet.test"): Activity {
        signIn("Welcome2026!", domain = domain)
        shownView<View>(next(), R.id.buttonAccept).performClick()
        settle()
        return next()
    }

    /** Signs anna in and opens the entry [entry] of home's menu tab; returns the screen it opens. */
    fun menuEntry(entry: String): Activity {
        val home = home()
        home.findViewById<View>(HomeTab.MORE.id).performClick()
        settle()
        tap(home.window.decorView, entry)
        return next()
    }

    /** Opens the chat [title] from the chats tab of [home] (anna's, signed in); returns its screen. */
    fun openChat(title: String, home: Activity = home()): Activity {
        tap(home.window.decorView, app.getString(R.string.a11y_tab_channels))
        tap(home.window.decorView, title)
        return next()
    }

    /** Opens the screen the current one started (once it did), as Android would. */
    fun next(): Activity {
        val intent = waitFor("a started screen") { shadowOf(app).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    /**
     * Answers the system picker that [screen] opened last with [file], as Android's picker does:
     * content of the app's file provider (its bytes handed to Robolectric's content resolver,
     * whose descriptors JDK 17 keeps closed).
     */
    fun pick(screen: Activity, file: File) {
        val request = shadowOf(screen).nextStartedActivityForResult
        val uri = androidx.core.content.FileProvider.getUriForFile(screen, screen.packageName + ".fileprovider", file)
        shadowOf(screen.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, android.content.Intent().setData(uri))
        settle()
    }

    /** Hands the result of [screen], which finished, to [caller], which started it for one, as Android does. */
    fun result(screen: Activity, caller: Activity) {
        shadowOf(caller).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle()
    }

    /** The shown views under [root]. */
    fun shown(root: View): List<View> {
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        return all(root).filter { it.isShown }
    }

    /** Whether a shown view under [root] has this text. */
    fun shows(root: View, text: String) = shown(root).any { it is TextView && it.text.toString() == text }

    /** Taps the last shown view with this text (the top screen's, or the open dialog's), once it shows. */
    fun tap(root: View, text: String) {
        var view: View? = waitFor("'$text' to tap") { shown(root).lastOrNull { it is TextView && it.text.toString() == text } }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    /**
     * The Compose texts shown under [root] (laid out first, as they are drawn); the rows a list
     * keeps for reuse are not shown.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun composeNodes(root: View): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> =
            if (n.layoutInfo.isDeactivated || !n.layoutInfo.isPlaced) emptyList() else listOf(n) + n.children.flatMap { all(it) }
        return shown(root).filterIsInstance<ComposeView>().flatMap { view ->
            (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<ViewRootForTest>()
                .onEach { it.measureAndLayoutForTest() }
                .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
        }.filter { n -> n.config.getOrNull(SemanticsProperties.Text) != null }
    }

    /** Whether a shown Compose text under [root] is this. */
    fun composeShows(root: View, text: String) =
        composeNodes(root).any { n -> n.config[SemanticsProperties.Text].any { it.text == text } }

    /** Taps the last shown Compose text under [root] that is this, through its nearest click action. */
    fun composeTap(root: View, text: String) =
        composeAction(root, text) { it.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() }

    /** Types [text] into the shown Compose text field under [root] labelled [label], through its set-text action. */
    fun composeType(root: View, label: String, text: String) =
        composeAction(root, label) { it.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(androidx.compose.ui.text.AnnotatedString(text)) }

    /** Runs [act] on the last shown Compose text [text] under [root], else on its nearest parent that takes it (not null); then settles. */
    private fun composeAction(root: View, text: String, act: (SemanticsNode) -> Boolean?) {
        var node: SemanticsNode? = waitFor("'$text' in Compose") { composeNodes(root).lastOrNull { n -> n.config[SemanticsProperties.Text].any { it.text == text } } }
        while (node != null && act(node) == null) node = node.parent
        checkNotNull(node) { "no Compose node under '$text' takes the action" }
        settle()
    }

    /** Opens [url] as Android opens a link to the app (the activity whose filter takes it), and the screens it leads to; returns the last. */
    fun openLink(url: String): Activity {
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            .addCategory(android.content.Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        while (shadowOf(app).nextStartedActivity != null) Unit
        var screen = Robolectric.buildActivity(Class.forName(target.name) as Class<Activity>, link.setClassName(target.packageName, target.name)).setup().get()
        settle()
        // the screens the link leads through, each opened as Android would, up to the last one
        repeat(6) {
            val started = shadowOf(app).peekNextStartedActivity() ?: return screen
            if (started.component?.packageName == app.packageName) screen = next() else shadowOf(app).nextStartedActivity
        }
        return screen
    }
}
