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
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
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
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as a launcher would, outside of the test report, and prints what the screen shows:
 *   mvn -q test-compile exec:exec@run-app [-Dapp.screenshot=shot.png] [-Dapp.steps=steps.txt]
 * A steps file has one step a line, after each of which the visible texts are printed again:
 *   type <id or hint> <text>   tap <text or id>   back   link <url>   settle
 * It starts the replacement server (stubs/server) on this machine first, unless -Dapp.server=off
 * (a server started on its own already runs); sign in with the tenant domain intranet.test.
 * Robolectric sets up its Android only through a JUnit runner, so main() runs this class with JUnitCore.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    private fun current(): Activity = stack.last().get()

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
        settle()
    }

    /**
     * Runs what is due, then opens the activities the current one started and drops finished ones;
     * the short real-time waits let the app's network and database threads answer meanwhile.
     */
    private fun settle() {
        repeat(40) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            while (stack.isNotEmpty() && current().isFinishing) {
                stack.removeLast().pause().stop().destroy()
            }
            val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
                ?: return@repeat
            if (next.component == null) {
                println("  (outside the app: ${next.action} ${next.data ?: ""})")
                return@repeat
            }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<out Activity>
            println("  (opens ${cls.name})")
            stack.lastOrNull()?.pause()?.stop()
            stack.addLast(Robolectric.buildActivity(cls, next).setup())
        }
    }

    private fun step(line: String, launch: Intent) {
        val words = line.split(Regex("\\s+"), limit = 3)
        when (words[0]) {
            "type" -> (find(words[1]) as? EditText ?: error("no field '${words[1]}'")).setText(words.getOrElse(2) { "" })
            "tap" -> (find(words.drop(1).joinToString(" ")) ?: error("nothing to tap: '${line.substringAfter(' ')}'")).performClick()
            "back" -> current().onBackPressed()
            "link" -> start(Intent(launch).setAction(Intent.ACTION_VIEW).setData(Uri.parse(words[1])))
            "settle" -> Unit
            else -> error("unknown step '$line'")
        }
        settle()
    }

    /** The visible view whose id name, text or hint is this; the last one drawn (the top screen's) wins. */
    private fun find(target: String): View? {
        val root = dialog()?.window?.decorView ?: current().window.decorView
        return views(root).lastOrNull { v ->
            (v.id != View.NO_ID && runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() == target) ||
                (v is TextView && (v.text?.toString() == target || v.hint?.toString() == target))
        }?.let { clickable(it) }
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
        println("[$after] ${activity.javaClass.name}")
        views(activity.window.decorView).flatMap { texts(it) }.filter { it.isNotBlank() }.forEach { println("  text: $it") }
        dialog()?.window?.decorView?.let { d -> views(d).flatMap { texts(it) }.filter { it.isNotBlank() }.forEach { println("  dialog: $it") } }
    }

    /** The dialog shown over the screen, if any: steps tap in it first. */
    private fun dialog(): android.app.Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString().ifEmpty { v.hint?.let { "($it)" } ?: "" })
        is ComposeView -> composeTexts(v)
        else -> emptyList()
    }

    /** Texts shown by a ComposeView, read from its semantics tree. */
    private fun composeTexts(view: ComposeView): List<String> {
        val owner = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<ViewRootForTest>().firstOrNull()
            ?: return emptyList()
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach { walk(it) }
        }
        walk(owner.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun screenshot(file: File) {
        val root = current().window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.absoluteFile.parentFile.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(LaunchApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
