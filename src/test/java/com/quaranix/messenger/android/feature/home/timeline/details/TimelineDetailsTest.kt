/*
 * Exercises a post's detail screen and its comment threads. The detail screen is reached either
 * from the timeline list or with driver.openLink and a post link. A comment's thread is the next
 * activity after its Reply is tapped. Each action is followed by driver.settle() before any check
 * that depends on it. The tests post a comment, reply and delete through the more menu's dialog,
 * show a reply created by another user through driver.callAs, like that reply, and send a reply
 * with a file picked through a faked activity result.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeTab as TabType
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TimelineDetailsTest {
    @get:Rule
    val driver = AppDriver()

    /** A post opens in detail with its comments; a written comment joins them. */
    @Test
    fun aPostOpensWithItsCommentsAndTakesANewOne() {
        val home = driver.home()
        home.findViewById<View>(TabType.TIMELINE.id).performClick()
        driver.settle()
        // Only rows the RecyclerView has attached as children are searched, and first() throws
        // NoSuchElementException if none of them shows the post text.
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { driver.shows(it, "The new scanners have arrived! Training starts in January.") }.performClick()
        driver.settle()
        val details = driver.next()
        val root = details.window.decorView
        assertTrue(driver.shows(root, "The new scanners have arrived! Training starts in January."))
        assertTrue(driver.shows(root, "Finally! Can't wait."))
        assertTrue(driver.shows(root, "I'll put the dates in the newsletter."))

        details.findViewById<EditText>(R.id.messageInputView).setText("Which room is the training in?")
        driver.settle()
        details.findViewById<View>(R.id.sendButton).performClick()
        driver.settle()
        assertTrue(driver.shows(root, "Which room is the training in?"))
    }

    /** A comment's Reply opens its thread, which takes a reply; the own reply and the own comment go through their menus. */
    @Test
    fun aCommentsThreadTakesAReplyAndTheOwnCommentIsDeleted() {
        driver.home()
        val details = driver.openLink("https://intranet.test/timeline/item/e1000000-0000-4000-8000-000000000006")
        details.findViewById<EditText>(R.id.messageInputView).setText("Count me in")
        details.findViewById<View>(R.id.sendButton).performClick()
        driver.settle()

        driver.tap(details.window.decorView, "Reply")
        val thread = driver.next()
        thread.findViewById<EditText>(R.id.messageInputView).setText("Bring water")
        thread.findViewById<View>(R.id.sendButton).performClick()
        driver.settle()
        // The thread must show the comment sent above alongside the new reply.
        assertTrue(driver.shows(thread.window.decorView, "Count me in"))
        assertTrue(driver.shows(thread.window.decorView, "Bring water"))
        // The first shown view with the moreMenu id is clicked. The Delete that follows is tapped
        // in the latest dialog's window, which must be the menu that click opened.
        driver.shown(thread.window.decorView).first { it.id == R.id.moreMenu }.performClick()
        driver.settle()
        driver.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        driver.settle()
        assertFalse(driver.shows(thread.window.decorView, "Bring water"))

        // On the detail screen, findViewById takes the first moreMenu in the hierarchy, and its
        // Delete must remove the own comment.
        details.findViewById<View>(R.id.moreMenu).performClick()
        driver.settle()
        driver.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        assertFalse(driver.shows(details.window.decorView, "Count me in"))
    }

    /** A comment's thread shows the replies the server holds, and one of them takes a like. */
    @Test
    fun aCommentsThreadShowsTheRepliesOfOthers() {
        driver.home()
        // The reply is created straight on the server under another user's account. Its JSON body
        // has targetType comment and a targetId naming the replied comment, so the thread opened
        // afterwards must list it.
        driver.callAs("ben", "Forklift-77", "POST", "comments",
            """{"authorId":"a1000000-0000-4000-8000-000000000002","message":"Room 4B, I think","targetId":"c9000000-0000-4000-8000-000000000001","targetType":"comment","attachments":[]}""")
        val thread = openThread()
        assertTrue(driver.shows(thread.window.decorView, "Finally! Can't wait."))
        assertTrue(driver.shows(thread.window.decorView, "Room 4B, I think"))

        // findViewById takes the first likeButton in the thread. After the click, some view in the
        // thread must show the text 1.
        thread.findViewById<View>(R.id.likeButton).performClick()
        driver.settle()
        assertTrue(driver.shows(thread.window.decorView, "1"))
    }

    /** A reply takes a picked file; sent, the reply carries it and no file waits any more. */
    @Test
    fun aReplyIsSentWithAPickedFile() {
        driver.home()
        val thread = openThread()
        // The file button starts an activity for result, and the test answers that request itself.
        // It writes a small file in the cache dir and exposes it through the FileProvider
        // authority made of the package name plus .fileprovider. It then registers a stream for
        // that URI on the shadow content resolver and returns RESULT_OK with the URI as data.
        thread.findViewById<View>(R.id.chooseFromFilesButton).performClick()
        val request = shadowOf(thread).nextStartedActivityForResult
        val file = java.io.File(thread.cacheDir, "agenda.txt").apply { writeText("9:00 Scanners\n") }
        val uri = androidx.core.content.FileProvider.getUriForFile(thread, thread.packageName + ".fileprovider", file)
        shadowOf(thread.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        shadowOf(thread).receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
        driver.settle()

        thread.findViewById<EditText>(R.id.messageInputView).setText("The agenda")
        thread.findViewById<View>(R.id.sendButton).performClick()
        driver.settle()
        assertTrue(driver.shows(thread.window.decorView, "The agenda"))
        assertTrue(driver.shows(thread.window.decorView, "agenda.txt"))
        // isShown is false when the view or any ancestor is not visible, so the uploads list must
        // be hidden once the reply has taken the file.
        assertFalse(thread.findViewById<View>(R.id.attachmentUploadsRecyclerView).isShown)
    }

    /** The thread of David's comment on the scanners post, opened through its Reply. */
    private fun openThread(): android.app.Activity {
        // The activity returned for the post link is tapped on Reply, and the next activity is
        // returned as the thread.
        val details = driver.openLink("https://intranet.test/timeline/item/e1000000-0000-4000-8000-000000000001")
        driver.tap(details.window.decorView, "Reply")
        return driver.next()
    }
}
