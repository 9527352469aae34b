package com.quaranix.messenger.android.feature.apps.wikis

import android.view.View
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WikiTest {
    @get:Rule
    val driver = AppDriver()

    /** A link to a page's wiki app lists the wiki's articles from the server; a tap opens one in full. */
    @Test
    fun aWikiAppListsItsArticlesAndOpensOne() {
        driver.home()
        val apps = driver.openLink("https://intranet.test/pages/company-news/apps/wiki/handbook")

        assertTrue(driver.shows(apps.window.decorView, "Scanner training"))
        driver.tap(apps.window.decorView, "Welcome to the handbook")
        val article = driver.next()

        assertEquals(WikiAppActivity::class.java, article.javaClass)
        assertTrue(driver.shows(article.window.decorView, "Welcome to the handbook"))
    }

    /** A tap on a wiki article's likes likes it (sent to the server), a long press lists who liked it; a second tap takes the like back. */
    @Test
    fun aWikiArticleIsLikedAndItsLikersListed() {
        driver.home()
        val apps = driver.openLink("https://intranet.test/pages/company-news/apps/wiki/handbook")
        driver.tap(apps.window.decorView, "Welcome to the handbook")
        val article = driver.next()
        val likes = article.findViewById<View>(R.id.likeCount)
        assertTrue(likes.isShown)

        likes.performClick()
        driver.settle()
        likes.performLongClick()
        driver.settle()
        assertTrue(driver.shows(ShadowDialog.getLatestDialog().window!!.decorView, "Anna Berger"))
        ShadowDialog.getLatestDialog().dismiss()

        likes.performClick()
        driver.settle()
        likes.performLongClick()
        driver.settle()
        assertFalse(driver.shows(ShadowDialog.getLatestDialog().window!!.decorView, "Anna Berger"))
    }
}
