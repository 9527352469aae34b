package com.quaranix.messenger.android.feature.sharereceiver

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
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

@RunWith(RobolectricTestRunner::class)
class ShareReceiverTest {
    @get:Rule
    val driver = AppDriver()

    private fun share(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    /** Text shared from another app: the user picks a chat, which opens with the text to send; sent, the chat shows it. */
    @Test
    fun sharedTextIsSentToThePickedChat() {
        driver.home()
        val share = Robolectric.buildActivity(ShareReceiverActivity::class.java, share("Minutes of the party meeting")).setup().get()
        driver.settle()
        driver.tap(share.window.decorView, "Ben Kramer")
        val chat = driver.next()

        chat.findViewById<View>(R.id.sendButton).performClick()
        driver.settle()

        assertTrue(driver.shows(chat.window.decorView, "Minutes of the party meeting"))
    }

    /** With file uploads blocked, files shared several at once are refused as a single file is. */
    @Test
    fun blockedFileUploadsRefuseSeveralSharedFiles() {
        driver.home()
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putBoolean("key_chat_file_upload_blocked", true).commit()
        val files = arrayListOf(Uri.parse("content://files/a.pdf"), Uri.parse("content://files/b.pdf"))
        Robolectric.buildActivity(ShareReceiverActivity::class.java, Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)).setup()
        driver.settle()

        assertEquals(driver.app.getString(R.string.share_unsupported_format), ShadowToast.getTextOfLatestToast())
    }

    /** Without chats, the empty text shows once loading ends, also when the chat flag fell while it ran. */
    @Test
    fun theEmptyTextShowsWhenLoadingEndsWithoutChats() {
        driver.home()
        val share = Robolectric.buildActivity(ShareReceiverActivity::class.java, share("Hello")).setup().get()
        driver.settle()
        val model = share.activityViewModel()
        model.loading.value = true
        model.channelsData.value = false
        model.loading.value = false

        assertEquals(View.VISIBLE, share.findViewById<View>(R.id.emptyView).visibility)
    }

    /** A share while nobody is signed in leads to sign-in. */
    @Test
    fun aShareWithoutSignInOpensSignIn() {
        Robolectric.buildActivity(ShareReceiverActivity::class.java, share("Hello")).setup()
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(driver.app).nextStartedActivity.component?.className)
    }
}
