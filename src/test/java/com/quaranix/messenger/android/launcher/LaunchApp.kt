package com.quaranix.messenger.android.launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as a launcher would, outside of the test report, and prints what the screen shows:
 *   mvn -q test-compile exec:exec@run-app [-Dapp.screenshot=shot.png] [-Dapp.steps=steps.txt]
 * A steps file has one step a line, after each of which the visible texts are printed again:
 *   type <id or hint> <text>   tap <text or id>   press <text or id> (held down)   back   link <url>   settle
 * It starts the replacement server (stubs/server) on this machine first, unless -Dapp.server=off
 * (a server started on its own already runs); sign in with the tenant domain intranet.test.
 * Robolectric sets up its Android only through a JUnit runner, so main() runs this class with JUnitCore.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [PlainCircularReveal::class])
class LaunchApp {
    private val stack = ArrayDeque<ActivityController<out Activity>>()

    @Test
    fun launch() {
        val server = if (System.getProperty("app.server") == "off") null else
            stubserver.StubServer.start(Integer.getInteger("stub.port", 443), File(System.getProperty("stub.keystore")), "changeit")
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Android's own crypto provider, which the app lock's key derivation and cipher need
        java.security.Security.insertProviderAt(standin.crypto.AndroidCryptoProvider(), 1)
        // a phone without device management answers an empty set of restrictions
        shadowOf(ctx.getSystemService(android.content.RestrictionsManager::class.java)).setApplicationRestrictions(android.os.Bundle())
        // the app's Koin starter, a content provider, which Robolectric starts only when asked
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName("com.quaranix.messenger.android.KoinInitializer") as Class<android.content.ContentProvider>)
        bindServicesAsAndroidDoes()
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        start(intent)
        show("start")
        System.getProperty("app.steps")?.takeIf { it.isNotBlank() }?.let { path ->
            File(path).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                step(line, intent)
                show(line)
            }
        }
        System.getProperty("app.screenshot")?.takeIf { it.isNotBlank() }?.let { screenshot(File(it)) }
        server?.stop()
    }

    /** The page the app last opened in the browser (outside the app), for `web` without a web view. */
    private var browserUrl: String? = null
    private var toasts = 0

    private val http by lazy {
        okhttp3.OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build()
    }

    /** Opens [url] where Android would: the activity whose intent filter takes it, else the launcher. */
    private fun link(url: String, launch: Intent) {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(ctx.packageName)
        val target = ctx.packageManager.resolveActivity(view, 0)?.activityInfo
        // the screen in front goes to the back, as when Android opens a link
        stack.lastOrNull()?.pause()?.stop()
        start(if (target != null) view.setClassName(target.packageName, target.name) else Intent(launch).setAction(Intent.ACTION_VIEW).setData(Uri.parse(url)))
    }

    /**
     * `web [url] [name=value ...]`: a browser without scripts on the page of the screen's web view
     * (or [url], or the page the app last opened in the browser): loads it, submits its first form
     * with these fields (and the form's hidden ones) if any are given, follows redirects with the
     * cookies of Android's CookieManager (which the web view shares with the app), opens a redirect
     * to a link that isn't http(s) as `link` does, prints the page's text, and in the web view runs
     * the page's fetch(url, {headers: {...}}) calls through the web view's client
     * (shouldInterceptRequest) and its AndroidJavascriptBridge.method('text') calls on the bridge,
     * each on a thread of its own as a web view does.
     */
    private fun web(args: List<String>, launch: Intent) {
        val view = views(current().window.decorView).filterIsInstance<android.webkit.WebView>().lastOrNull()
        val given = args.firstOrNull()?.takeIf { it.startsWith("http") }
        val start = given ?: view?.let { shadowOf(it).lastLoadedUrl } ?: browserUrl ?: error("no web page to open")
        val fields = args.filter { it != given && it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }
        var page = load(okhttp3.Request.Builder().url(start).build(), launch) ?: return
        if (fields.isNotEmpty()) {
            val form = Regex("<form[^>]*action=\"([^\"]*)\"[^>]*>(.*?)</form>", RegexOption.DOT_MATCHES_ALL).find(page.second)
                ?: error("no form on ${page.first}")
            val body = okhttp3.FormBody.Builder()
            Regex("<input[^>]*>").findAll(form.groupValues[2]).forEach { input ->
                val name = Regex("name=\"([^\"]*)\"").find(input.value)?.groupValues?.get(1) ?: return@forEach
                val value = fields[name] ?: Regex("value=\"([^\"]*)\"").find(input.value)?.groupValues?.get(1)?.let { unescape(it) } ?: ""
                body.add(name, value)
            }
            val action = page.first.toHttpUrl().resolve(unescape(form.groupValues[1])) ?: error("bad form action on ${page.first}")
            page = load(okhttp3.Request.Builder().url(action).post(body.build()).build(), launch) ?: return
        }
        val text = unescape(page.second.replace(Regex("<script.*?</script>", RegexOption.DOT_MATCHES_ALL), "").replace(Regex("<[^>]*>"), " "))
        println("  (web page ${page.first}: ${text.replace(Regex("\\s+"), " ").trim()})")
        if (view == null) return
        view.loadUrl(page.first)
        val shadow = shadowOf(view)
        Regex("fetch\\('([^']*)', \\{headers: \\{([^}]*)\\}\\}\\)").findAll(page.second).forEach { call ->
            val url = Uri.parse(page.first.toHttpUrl().resolve(call.groupValues[1]).toString())
            val headers = Regex("'([^']*)': '([^']*)'").findAll(call.groupValues[2]).associate { it.groupValues[1] to it.groupValues[2] }
            val request = object : android.webkit.WebResourceRequest {
                override fun getUrl(): Uri = url
                override fun isForMainFrame() = false
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders(): Map<String, String> = headers
            }
            kotlin.concurrent.thread { shadow.webViewClient.shouldInterceptRequest(view, request) }.join()
        }
        Regex("AndroidJavascriptBridge\\.(\\w+)\\('([^']*)'\\)").findAll(page.second).forEach { call ->
            val bridge = shadow.getJavascriptInterface("AndroidJavascriptBridge") ?: return@forEach
            kotlin.concurrent.thread { bridge.javaClass.getMethod(call.groupValues[1], String::class.java).invoke(bridge, call.groupValues[2]) }.join()
        }
    }

    /** Loads [first], following redirects; the page (url, html), or null when a redirect left the web for a link. */
    private fun load(first: okhttp3.Request, launch: Intent): Pair<String, String>? {
        val cookies = android.webkit.CookieManager.getInstance()
        var request = first
        repeat(10) {
            val url = request.url.toString()
            cookies.getCookie(url)?.let { request = request.newBuilder().header("Cookie", it).build() }
            http.newCall(request).execute().use { response ->
                response.headers("Set-Cookie").forEach { cookies.setCookie(url, it) }
                val location = response.header("Location")
                if (!response.isRedirect || location == null) return url to response.body!!.string()
                val next = request.url.resolve(location)
                if (next == null) {
                    println("  (web redirect to $location)")
                    link(location, launch)
                    return null
                }
                request = okhttp3.Request.Builder().url(next).build()
            }
        }
        error("too many redirects from ${first.url}")
    }

    private fun unescape(html: String) =
        html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&")

    private fun current(): Activity = stack.last().get()

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
        settle()
    }

    /** The screens started for a result, with the intent that started each. */
    private val requests = HashMap<Activity, Intent>()

    /**
     * Runs what is due, then opens the activities the current one started and drops finished ones
     * (one started for a result hands it to the screen below, as Android does); the short
     * real-time waits let the app's network and database threads answer meanwhile.
     */
    private fun settle() {
        repeat(40) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            var dropped = false
            while (stack.isNotEmpty() && current().isFinishing) {
                val done = stack.removeLast().pause().stop().destroy().get()
                requests.remove(done)?.takeIf { stack.isNotEmpty() }?.let { shadowOf(current()).receiveResult(it, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
                dropped = true
            }
            // the screen below a closed one comes back to the front
            if (dropped && stack.isNotEmpty()) stack.last().restart().resume()
            // what was started since, in the order it was started (Robolectric hands the last one first)
            val started = generateSequence { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity }.toList().asReversed()
            for (next in started) {
                if (next.component == null) {
                    println("  (outside the app: ${next.action} ${next.data ?: ""})")
                    next.data?.takeIf { it.scheme == "https" || it.scheme == "http" }?.let { browserUrl = it.toString() }
                    continue
                }
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<out Activity>
                // an open screen started with CLEAR_TOP: the screens above it close; with SINGLE_TOP it
                // comes to the front with the intent, else it closes too and opens anew
                val open = stack.indexOfLast { it.get().javaClass == cls }
                val cleared = open >= 0 && next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
                if (cleared) {
                    val singleTop = next.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
                    val close = stack.size - open - (if (singleTop) 1 else 0)
                    // the top one is in front, the others already stopped
                    repeat(close) { n -> stack.removeLast().let { if (n == 0) it.pause().stop(); it.destroy() } }
                    if (singleTop) {
                        stack.last().newIntent(next).let { if (close > 0) it.restart().resume() }
                        println("  (back to ${cls.name})")
                        continue
                    }
                }
                println("  (opens ${cls.name})")
                // the same start as Android's records it, with its request code (-1: no result asked)
                val request = stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivityForResult }
                if (!cleared) stack.lastOrNull()?.pause()?.stop()
                stack.addLast(Robolectric.buildActivity(cls, next).setup())
                if (request?.intent === next && request.requestCode >= 0) requests[current()] = next
            }
        }
    }

    private fun step(line: String, launch: Intent) {
        val words = line.split(Regex("\\s+"), limit = 3)
        when (words[0]) {
            "type" -> words.drop(2).joinToString(" ").let { text ->
                val field = find(words[1]) as? EditText
                // a Compose field's label may have several words: the first words that name one
                val rest = line.split(Regex("\\s+")).drop(1)
                // typed as a user types: the cursor stays at the end of the text
                if (field != null) field.run { setText(""); append(text) }
                else if ((1 until rest.size).none { composeType(rest.take(it).joinToString(" "), rest.drop(it).joinToString(" ")) }) error("no field '${words[1]}'")
            }
            "submit" -> (find(words[1]) as? EditText ?: error("no field '${words[1]}'")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            "tap" -> words.drop(1).joinToString(" ").let { target ->
                val view = find(target)
                // a row of a list (a dialog's items) is tapped through its list
                val row = generateSequence(find(target, climb = false)) { it.parent as? View }.firstOrNull { it.parent is android.widget.AdapterView<*> }
                val list = row?.parent as? android.widget.AdapterView<*>
                if (popupMenuTap(target)) Unit
                else if (row != null && list != null) list.getPositionForView(row).let { list.performItemClick(row, it, list.getItemIdAtPosition(it)) }
                // a control that is off takes no tap, as on a phone
                else if (view != null) { if (view.isEnabled) view.performClick() else println("  (off: $target)") } else if (!composeTap(target) && !menuTap(target)) error("nothing to tap: '$target'")
            }
            "press" -> press(find(words.drop(1).joinToString(" ")) ?: error("nothing to press: '${line.substringAfter(' ')}'"))
            "back" -> popupMenu()?.dismiss() ?: current().onBackPressed()
            "link" -> link(words[1], launch)
            "web" -> web(line.split(Regex("\\s+")).drop(1), launch)
            "settle" -> Unit
            "refresh" -> refresh()
            "scroll" -> scroll()
            "swipe" -> laidOut().let { current().window.decorView.let { root -> touch(views(root).last { it.canScrollVertically(1) }, 0, root.height / 3f) } }
            "push" -> push(line.substringAfter(' ').trim())
            "notification" -> notification(line.substringAfter(' ').trim())
            "pick" -> pick(line.substringAfter(' ').trim())
            "as" -> line.split(Regex("\\s+"), limit = 6).let { w ->
                val (status, body) = callAs(w[1], w[2], w[3], w[4], w.getOrNull(5))
                println("  (as ${w[1]}: ${w[3]} ${w[4]} -> $status ${body.take(200)})")
            }
            else -> error("unknown step '$line'")
        }
        settle()
    }

    private fun notifications(): List<android.app.Notification> =
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSystemService(android.app.NotificationManager::class.java)).allNotifications

    /** A push message with this data (a JSON object of strings), through the app's push service. */
    private fun push(json: String) {
        val data = org.json.JSONObject(json).let { o -> o.keys().asSequence().associateWith { o.getString(it) } }
        Robolectric.buildService(com.quaranix.messenger.android.io.firebase.CoyoFirebaseMessagingService::class.java)
            .create().get()
            .onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("steps").setData(data).build())
        notifications().forEach {
            println("  notification: ${it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)} - ${it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)}")
        }
    }

    /** Taps the posted notification with this title; settle() opens the activity it starts. */
    private fun notification(title: String) {
        val posted = notifications().lastOrNull { it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)?.toString() == title }
            ?: error("no notification '$title'")
        posted.contentIntent.send()
    }

    /**
     * Answers the system picker that the screen opened last (for a result) with a file of this name
     * in the app's cache (a 1x1 picture for a .png name, else a short text), as content of the
     * app's file provider.
     */
    private fun pick(name: String) {
        val activity = current()
        val request = shadowOf(activity).nextStartedActivityForResult ?: error("no picker is open")
        val file = File(activity.cacheDir, name).apply {
            if (name.endsWith(".png")) writeBytes(java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
            else writeText("$name\n")
        }
        val uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        // the provider answers for the file's name and size; its bytes are handed to Robolectric's
        // content resolver, whose descriptors JDK 17 keeps closed (java.io is not opened to it)
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** The content of the open popup window (a field's suggestions), laid out as it is drawn. */
    private fun popup(): View? = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        .latestPopupWindow?.takeIf { it.isShowing }?.contentView?.also {
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            it.layout(0, 0, 1080, it.measuredHeight)
        }

    /** The visible view whose id name, text or hint is this; the last one drawn (an open popup's, else the top screen's) wins. */
    private fun find(target: String, climb: Boolean = true): View? {
        val root = dialog()?.window?.decorView ?: current().window.decorView
        return (views(root) + (popup()?.let { views(it) } ?: emptyList())).lastOrNull { v ->
            target.toIntOrNull() == v.id ||
            (v.id != View.NO_ID && runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() == target) ||
                (v is TextView && (v.text?.toString() == target || v.hint?.toString() == target))
        }?.let { if (climb) clickable(it) else it }
    }

    private fun clickable(v: View): View {
        var view: View? = v
        while (view != null && !view.isClickable && view !is EditText) view = view.parent as? View
        return view ?: v
    }

    private fun views(v: View): List<View> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) }
        else -> listOf(v)
    }

    private fun show(after: String) {
        if (stack.isEmpty()) {
            println("[$after] no screen is open")
            return
        }
        val activity = current()
        laidOut()
        println("[$after] ${activity.javaClass.name}")
        views(activity.window.decorView).flatMap { texts(it) }.filter { it.isNotBlank() }.forEach { println("  text: $it") }
        // the badges of a bottom bar's tabs (by title; a tab without one by its id, as `tap` takes it)
        views(activity.window.decorView).filterIsInstance<com.google.android.material.navigation.NavigationBarView>().forEach { bar ->
            (0 until bar.menu.size()).map { bar.menu.getItem(it) }.filter { bar.getBadge(it.itemId)?.isVisible == true }
                .forEach { println("  badge: ${it.title?.toString().orEmpty().ifEmpty { "${it.itemId}" }}") }
        }
        dialog()?.window?.decorView?.let { d -> views(d).flatMap { texts(it) }.filter { it.isNotBlank() }.forEach { println("  dialog: $it") } }
        popupMenu()?.menu?.let { menu -> (0 until menu.size()).forEach { println("  popup: ${menu.getItem(it).title}") } }
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
            println("  toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
        }
    }

    /** The dialog shown over the screen, if any: steps tap in it first. */
    private fun dialog(): android.app.Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString().ifEmpty { v.hint?.let { "($it)" } ?: "" })
        is ComposeView -> composeTexts(v)
        else -> emptyList()
    }

    /** The root of a ComposeView's semantics tree, once it is composed. */
    private fun semanticsRoot(view: ComposeView): SemanticsNode? =
        (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<ViewRootForTest>().firstOrNull()
            ?.semanticsOwner?.unmergedRootSemanticsNode

    /** A row that a Compose list keeps for reuse, or a node not placed: not shown. */
    private fun SemanticsNode.hidden() = layoutInfo.isDeactivated || !layoutInfo.isPlaced

    /** Texts shown by a ComposeView, read from its semantics tree. */
    private fun composeTexts(view: ComposeView): List<String> {
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            if (n.hidden()) return
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach { walk(it) }
        }
        semanticsRoot(view)?.let { walk(it) }
        return out
    }

    /**
     * The screen drawn once, off screen: a Compose view measures and lays out what changed before
     * it draws, so its texts (semantics) are those it shows.
     */
    private fun laidOut(): Bitmap = current().window.decorView.let { root ->
        Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    /** Pulls the screen's shown refresh layout down, as a user does: its listener runs. */
    private fun refresh() {
        val layout = views(current().window.decorView).filterIsInstance<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>()
            .lastOrNull { it.isShown } ?: error("nothing to pull down")
        layout.isRefreshing = true
        val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        (listener.apply { isAccessible = true }.get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener?)?.onRefresh()
    }

    /**
     * Scrolls the screen's shown list down by two thirds of the screen, as a user's swipe up: a
     * Compose list through its scroll action, else the last shown view that can scroll down.
     */
    private fun scroll() {
        laidOut()
        val root = current().window.decorView
        val by = root.height * 2 / 3f
        for (view in views(root).filterIsInstance<ComposeView>().reversed()) {
            fun scrollable(n: SemanticsNode): SemanticsNode? = if (n.hidden()) null
                else n.takeIf { it.config.getOrNull(SemanticsActions.ScrollBy) != null } ?: n.children.firstNotNullOfOrNull { scrollable(it) }
            val node = semanticsRoot(view)?.let { scrollable(it) } ?: continue
            node.config[SemanticsActions.ScrollBy].action?.invoke(0f, by)
            return
        }
        (views(root).lastOrNull { it.canScrollVertically(1) } ?: error("nothing to scroll")).scrollBy(0, by.toInt())
    }

    /** The popup menu that is open (Robolectric keeps it off screen), if any. */
    private fun popupMenu(): android.widget.PopupMenu? = ShadowPopupMenu.getLatestPopupMenu()?.takeIf { shadowOf(it).isShowing }

    /** Picks the item [target] (its title) of the open popup menu: its listener runs and the menu closes, as a tap on its row does. */
    private fun popupMenuTap(target: String): Boolean {
        val popup = popupMenu() ?: return false
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.firstOrNull { it.isVisible && it.title?.toString() == target } ?: return false
        shadowOf(popup).onMenuItemClickListener?.onMenuItemClick(item)
        popup.dismiss()
        return true
    }

    /** Picks the item [target] (its id or title) of a toolbar's menu, its overflow included. */
    private fun menuTap(target: String): Boolean {
        for (bar in views(current().window.decorView).filterIsInstance<androidx.appcompat.widget.Toolbar>()) {
            val menu = bar.menu
            val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { item ->
                item.isVisible && (item.title?.toString() == target ||
                    runCatching { bar.resources.getResourceEntryName(item.itemId) }.getOrNull() == target)
            } ?: continue
            // the item is picked whatever its handler answers (the profile's report starts its screen and answers false)
            menu.performIdentifierAction(item.itemId, 0)
            return true
        }
        return false
    }

    /** Taps the last shown Compose text [target] through its click action, or its nearest parent's (none while it is off). */
    private fun composeTap(target: String): Boolean =
        composeAction(target) { node ->
            node.config.getOrNull(SemanticsActions.OnClick)?.let {
                // a control that is off takes no tap, as on a phone
                if (SemanticsProperties.Disabled in node.config) true.also { println("  (off: $target)") } else it.action?.invoke() ?: true
            }
        }

    /** Types [text] into the Compose text field labelled [target] (its label or its text), through its set-text action. */
    private fun composeType(target: String, text: String): Boolean =
        composeAction(target) { node -> node.config.getOrNull(SemanticsActions.SetText)?.let { it.action?.invoke(androidx.compose.ui.text.AnnotatedString(text)) ?: true } }

    /**
     * Runs [act] on the last shown Compose text [target] or, where it has no such action (null),
     * on its nearest parent that has; false when no node takes it.
     */
    private fun composeAction(target: String, act: (SemanticsNode) -> Boolean?): Boolean {
        laidOut()
        val root = dialog()?.window?.decorView ?: current().window.decorView
        for (view in views(root).filterIsInstance<ComposeView>().reversed()) {
            val tree = semanticsRoot(view) ?: continue
            fun match(n: SemanticsNode): SemanticsNode? = if (n.hidden()) null else n.children.reversed().firstNotNullOfOrNull { match(it) }
                ?: n.takeIf { n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == target } == true }
            var node = match(tree)
            while (node != null) {
                act(node)?.let { return it }
                node = node.parent
            }
        }
        return false
    }

    private fun screenshot(file: File) {
        val bmp = laidOut()
        file.absoluteFile.parentFile.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    companion object {
        /**
         * Android creates a service when the app binds it with BIND_AUTO_CREATE (the web socket's
         * WebSocketServiceStarter), calls its onBind and hands that binder to the app's connection;
         * Robolectric does the same when asked (its real bound services), else it hands a null binder.
         */
        @JvmStatic
        fun bindServicesAsAndroidDoes() {
            System.setProperty("robolectric.bindRealServices", "true")
        }

        /**
         * Another user acting on the server: signs [user] in with a web session of its own and sends
         * [method] [path] (below the tenant's `https://intranet.test/web/`) with the JSON [body] and
         * the session's CSRF token; the answer's status and text.
         */
        @JvmStatic
        fun callAs(user: String, password: String, method: String, path: String, body: String? = null): Pair<Int, String> {
            val cookies = mutableListOf<okhttp3.Cookie>()
            val client = okhttp3.OkHttpClient.Builder().cookieJar(object : okhttp3.CookieJar {
                override fun saveFromResponse(url: okhttp3.HttpUrl, new: List<okhttp3.Cookie>) {
                    cookies.removeAll { old -> new.any { it.name == old.name } }
                    cookies.addAll(new)
                }

                override fun loadForRequest(url: okhttp3.HttpUrl): List<okhttp3.Cookie> = cookies
            }).build()
            val base = "https://intranet.test/web/"
            val form = okhttp3.FormBody.Builder().add("username", user).add("password", password).build()
            client.newCall(okhttp3.Request.Builder().url(base + "auth/login").post(form).build()).execute().use { check(it.isSuccessful) { "$user could not sign in: ${it.code}" } }
            val csrf = client.newCall(okhttp3.Request.Builder().url(base + "csrf").build()).execute()
                .use { org.json.JSONObject(it.body!!.string()).getString("token") }
            val json = body?.toRequestBody("application/json".toMediaType())
            val request = okhttp3.Request.Builder().url(base + path.removePrefix("/")).header("X-CSRF-TOKEN", csrf).method(method, json).build()
            return client.newCall(request).execute().use { it.code to it.body!!.string() }
        }

        /**
         * A finger on the middle of [view] for [millis] (first moved [up] pixels, a swipe): down, held while the app's clock runs on,
         * up, as the window hands them to the views under it.
         */
        @JvmStatic
        fun touch(view: View, millis: Long, up: Float = 0f) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            val finger = android.view.MotionEvent.PointerProperties().apply { id = 0; toolType = android.view.MotionEvent.TOOL_TYPE_FINGER }
            val point = android.view.MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f; size = 1f }
            fun event(down: Long, action: Int) = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, 1,
                arrayOf(finger), arrayOf(point), 0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0)
            val down = android.os.SystemClock.uptimeMillis()
            view.rootView.dispatchTouchEvent(event(down, android.view.MotionEvent.ACTION_DOWN))
            // a swipe: the finger moves [up] pixels in ten steps, a frame apart
            if (up != 0f) for (step in 1..10) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
                point.y = y - up * step / 10
                view.rootView.dispatchTouchEvent(event(down, android.view.MotionEvent.ACTION_MOVE))
            }
            ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
            view.rootView.dispatchTouchEvent(event(down, android.view.MotionEvent.ACTION_UP))
        }

        /** A long press on [view]: a finger held on it past the long-press time (the `press` step). */
        @JvmStatic
        fun press(view: View) = touch(view, android.view.ViewConfiguration.getLongPressTimeout() + 100L)

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(LaunchApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
