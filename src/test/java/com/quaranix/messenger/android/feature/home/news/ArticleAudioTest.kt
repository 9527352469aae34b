package com.quaranix.messenger.android.feature.home.news

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import app.blog.BlogArticleDetailsFragment
import app.blog.PlaybackCommand
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleAudioTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * Where the tenant offers articles as audio, the article's listen button starts the playback
     * service, whose player gets the article's audio from the server with a notification that shows
     * the article; at the audio's end the app rewinds the player and stops it, and the bar offers
     * Listen again; the session's own rewind and forward commands seek by 10 s.
     *
     * Robolectric's audio output takes what the player writes at once, so the player runs through
     * the whole audio within one settle: the pause button's state can't be caught here.
     */
    @Test
    fun theListenButtonPlaysTheArticlesAudioWithItsNotification() {
        driver.home()
        val (article, service) = listen()
        val root = article.window.decorView
        val player = service.player
        val item = player.currentMediaItem!!
        assertEquals("https://intranet.test/web/blog-articles/a7000000-0000-4000-8000-000000000001/audio/EN", item.localConfiguration!!.uri.toString())
        assertEquals("New canteen opens on Monday", item.mediaMetadata.title.toString())
        assertEquals(null, player.playerError)
        assertEquals(60_000L, player.duration)
        val posted = shadowOf(driver.app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.channelId == MediaPlaybackService.Notifications.CHANNEL_ID }
        assertEquals("New canteen opens on Monday", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(0L, player.currentPosition)
        assertTrue(driver.shows(root, "Listen to the article"))

        val controller = MediaController.Builder(driver.app, service.mediaSession.token).buildAsync()
        driver.settle()
        controller.get().sendCustomCommand(SessionCommand(PlaybackCommand.FORWARD.value, Bundle.EMPTY), Bundle.EMPTY)
        driver.settle()
        assertEquals(10_000L, player.currentPosition)
        controller.get().sendCustomCommand(SessionCommand(PlaybackCommand.REWIND.value, Bundle.EMPTY), Bundle.EMPTY)
        driver.settle()
        assertEquals(0L, player.currentPosition)
        controller.get().release()
    }

    /** With German as the content language (picked in the settings), the article plays its German audio. */
    @Test
    fun theArticlePlaysTheContentLanguagesAudio() {
        val settings = driver.menuEntry("Settings")
        driver.tap(settings.window.decorView, "Content language")
        driver.tap(driver.next().window.decorView, "German")

        val item = listen().second.player.currentMediaItem!!
        assertEquals("https://intranet.test/web/blog-articles/a7000000-0000-4000-8000-000000000001/audio/DE", item.localConfiguration!!.uri.toString())
    }

    /** Opens the article "New canteen opens on Monday" by its app's link and taps Listen: the article and the playback service. */
    private fun listen(): Pair<FragmentActivity, MediaPlaybackService> {
        val apps = driver.openLink("https://intranet.test/pages/company-news/apps/blog/news")
        driver.tap(apps.window.decorView, "New canteen opens on Monday")
        val article = driver.next() as FragmentActivity
        driver.tap(article.window.decorView, "Listen to the article")
        val fragment = article.supportFragmentManager.fragments.filterIsInstance<BlogArticleDetailsFragment>().single()
        return article to fragment.getViewModel().mediaPlaybackServiceStarter.service!!
    }
}
