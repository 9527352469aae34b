package com.quaranix.messenger.android.feature.channel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatAttachmentTest {
    @get:Rule
    val driver = AppDriver()

    private fun openGroupChat(): Activity {
        val home = driver.home()
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        driver.tap(home.window.decorView, "Winter party team")
        return driver.next()
    }

    /** Picks [file] in the system's file chooser that the chat's files button opens. */
    private fun pickFile(chat: Activity, file: File) {
        chat.findViewById<View>(R.id.filesButton).performClick()
        val request = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        driver.settle()
    }

    /** A picked file goes up to the server and waits in the upload strip; sent, the message carries it. */
    @Test
    fun aPickedFileIsSentWithTheMessage() {
        val chat = openGroupChat()
        val file = File(chat.cacheDir, "set-list.txt").apply { writeText("1. Opening\n2. Waltz\n") }
        pickFile(chat, file)
        assertTrue(chat.findViewById<View>(R.id.uploadList).isShown)

        driver.settle()
        chat.findViewById<View>(R.id.sendButton).performClick()
        driver.settle()
        driver.settle()

        assertTrue(driver.shown(chat.window.decorView).any { it.id == R.id.attachmentName })
        assertFalse(chat.findViewById<View>(R.id.uploadList).isShown)
    }

    /** A file over 1 GiB is refused with a message, and nothing waits to be sent. */
    @Test
    fun aFileOverOneGibibyteIsRefused() {
        val chat = openGroupChat()
        val file = File(chat.cacheDir, "huge.bin")
        RandomAccessFile(file, "rw").use { it.setLength(1024L * 1024 * 1024 + 1) }
        pickFile(chat, file)

        assertEquals(driver.app.getString(R.string.message_file_size), ShadowToast.getTextOfLatestToast())
        assertFalse(chat.findViewById<View>(R.id.uploadList).isShown)
        file.delete()
    }
}
