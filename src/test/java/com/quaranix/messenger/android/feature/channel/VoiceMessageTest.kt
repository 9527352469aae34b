package com.quaranix.messenger.android.feature.channel

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import app.channel.ui.ChannelActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class VoiceMessageTest {
    @get:Rule
    val driver = AppDriver()

    /** Record, once the microphone is allowed, then stop: the recording goes up and is sent as a voice message, which plays on a tap. */
    @Test
    fun aRecordedVoiceMessageIsSentAndPlayed() {
        val home = driver.home()
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        driver.tap(home.window.decorView, "Ben Kramer")
        val chat = driver.next() as ChannelActivity

        chat.findViewById<View>(R.id.startRecordingButton).performClick()
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        chat.onRequestPermissionsResult(200, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED))
        driver.settle()
        assertTrue(chat.findViewById<View>(R.id.stopRecordingButton).isShown)

        // Robolectric's MediaRecorder writes nothing: the sound is put into the file it records into
        File(chat.viewModel.recordingPath.value!!).writeBytes(ByteArray(4096) { it.toByte() })
        chat.findViewById<View>(R.id.stopRecordingButton).performClick()
        driver.settle()
        driver.settle()

        val voice = driver.shown(chat.window.decorView).last { it is TextView && it.text.startsWith("voicemessage-") && it.text.endsWith(".m4a") } as TextView

        // a tap plays it from the server (Robolectric's player takes any source as 10 minutes of sound)
        var player: MediaPlayer? = null
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        driver.tap(chat.window.decorView, voice.text.toString())
        assertTrue(player!!.isPlaying)
    }
}
