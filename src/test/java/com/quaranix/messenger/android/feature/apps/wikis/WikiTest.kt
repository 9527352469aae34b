package com.quaranix.messenger.android.feature.apps.wikis

import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
