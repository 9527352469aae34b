package com.quaranix.messenger.android.feature.channel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.work.testing.WorkManagerTestInitHelper
import app.channel.ui.ChannelActivity
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.CoyoApplication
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
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(chat).peekNextStartedActivityForResult().intent.action)
        driver.pick(chat, file)
    }

    /**
     * Picked files go up to the server and wait in the upload strip; sent with a text, the message
     * carries them and shows its text once.
     */
    @Test
    fun pickedFilesAreSentWithTheMessage() {
        val chat = openGroupChat()
        pickFile(chat, File(chat.cacheDir, "set-list.txt").apply { writeText("1. Opening\n2. Waltz\n") })
        pickFile(chat, File(chat.cacheDir, "stage.txt").apply { writeText("Band on the left\n") })
        assertTrue(chat.findViewById<View>(R.id.uploadList).isShown)

        driver.settle()
        chat.findViewById<EditText>(R.id.chatInput).setText("Set list and stage")
        driver.settle()
        chat.findViewById<View>(R.id.sendButton).performClick()
        driver.settle()
        driver.settle()

        val shown = driver.shown(chat.window.decorView)
        assertEquals(2, shown.count { it.id == R.id.attachmentName })
        assertEquals(1, shown.count { it is TextView && it.text.toString() == "Set list and stage" })
        assertFalse(chat.findViewById<View>(R.id.uploadList).isShown)
    }

    /** The camera writes its photo where the chat asked it to, and the photo goes up like a picked file. */
    @Test
    fun aPhotoTakenWithTheCameraGoesUp() {
        val chat = openGroupChat()
        chat.findViewById<View>(R.id.cameraButton).performClick()
        val request = shadowOf(chat).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = File(chat.cacheDir, output.lastPathSegment!!).apply { writeText("photo") }
        shadowOf(chat.contentResolver).registerInputStreamSupplier(output) { photo.inputStream() }
        // the camera answers with no data: the photo is in the file
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, null)
        driver.settle()
        assertTrue(chat.findViewById<View>(R.id.uploadList).isShown)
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

    /**
     * A tap on a sent file: the file-transfer worker, under its notification, downloads it into
     * the app's cache, and it opens there with an app for its type.
     */
    @Test
    fun aTappedFileIsDownloadedByTheTransferWorkerAndOpened() {
        val app = driver.app as CoyoApplication
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration, WorkManagerTestInitHelper.ExecutorsMode.LEGACY_OVERRIDE_WITH_SYNCHRONOUS_EXECUTORS)
        val chat = openGroupChat()
        pickFile(chat, File(chat.cacheDir, "menu.txt").apply { writeText("Soup and bread") })
        chat.findViewById<View>(R.id.sendButton).performClick()
        driver.settle()
        while (shadowOf(app).nextStartedService != null) Unit
        while (shadowOf(app).nextStartedActivity != null) Unit

        // the row's tap downloads once the sent message has its address from the server (before, it does nothing)
        // the transfer waits for a network (its constraint), which the test driver reports met
        val transfers = driver.waitFor("the file's transfer enqueued") {
            driver.shown(chat.window.decorView).last { it.id == R.id.attachmentName }.performClick()
            androidx.work.WorkManager.getInstance(app).getWorkInfos(androidx.work.WorkQuery.fromStates(androidx.work.WorkInfo.State.ENQUEUED)).get()
                .filter { "com.quaranix.messenger.android.io.network.FileTransferWorker" in it.tags }.takeIf { it.isNotEmpty() }
        }
        transfers.forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
        driver.settle()

        // the worker runs on its own threads: a busy machine starts its foreground service and opens the file later
        val foreground = driver.waitFor("the transfer's foreground service") { shadowOf(app).nextStartedService }
        assertEquals(app.getString(R.string.transfer_files_notification_title),
            foreground.getParcelableExtra<android.app.Notification>("KEY_NOTIFICATION")!!.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString())
        val opened = driver.waitFor("the file opened") { shadowOf(chat).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("text/plain", opened.type)
        val cached = File(chat.cacheDir, "attachments").listFiles()!!.single()
        assertEquals("Soup and bread", cached.readText())

        // a name without a dot keeps its base and takes its extension from the type
        val plain = Attachment("a1", "f1", null, "minutes", "application/pdf", downloadUrl = null)
        assertEquals(File(chat.cacheDir, "attachments/minutes-f1.pdf").path, (chat as ChannelActivity).messageTextWatcher.attachmentRepository.getCacheFilePath(plain))
    }

    /** The upload strip shows each picked file's state: uploaded, or failed while the server can't be reached. */
    @Test
    fun theUploadStripShowsEachFilesState() {
        val chat = openGroupChat()
        pickFile(chat, File(chat.cacheDir, "agenda.txt").apply { writeText("Awards at nine") })
        driver.settle()
        val texts = driver.shown(chat.window.decorView).filterIsInstance<android.widget.TextView>().map { it.text }
        assertTrue("shown: $texts", driver.shows(chat.window.decorView, driver.app.getString(R.string.messaging_upload_done)))

        driver.server.stop()
        pickFile(chat, File(chat.cacheDir, "seating.txt").apply { writeText("Table 4") })
        driver.settle()
        assertTrue(driver.shows(chat.window.decorView, driver.app.getString(R.string.messaging_upload_failed)))
        assertTrue(driver.shows(chat.window.decorView, driver.app.getString(R.string.messaging_upload_done)))
        driver.restartServer { it }
    }
}
