package com.quaranix.messenger.android.feature.home.news

import android.view.View
import app.home.HomeTab
import com.quaranix.messenger.android.launcher.AppDriver
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaranix.beats.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * Home's news tab (a tenant without the personalized dashboard) lists the articles of the
     * blogs the user follows, from the server, beside the landing pages' tabs; a tap opens the
     * article with its title and author.
     */
    @Test
    fun theNewsTabListsTheFollowedArticlesAndOpensOne() {
        driver.restartServer { it.replace(Regex("(\"name\": \"personalized_dashboard\",\\s*\"available\": )true"), "$1false") }
        val home = driver.home()
        driver.tap(home.window.decorView, "News")

        assertTrue(driver.shows(home.window.decorView, "New canteen opens on Monday"))
        // the tenant's landing pages come first, each as a tab of its own
        assertTrue(driver.shows(home.window.decorView, "IT corner"))
        driver.tap(home.window.decorView, "Warehouse goes paperless")
        val article = driver.next()

        assertEquals(BlogArticlesActivity::class.java, article.javaClass)
        assertTrue(driver.shows(article.window.decorView, "Warehouse goes paperless"))
        assertTrue(driver.shows(article.window.decorView, "Company News"))
    }

    /** A link to a page's blog app opens that app's feed among the page's apps, with its articles. */
    @Test
    fun aBlogAppsLinkShowsThatAppsArticles() {
        driver.home()
        val apps = driver.openLink("https://intranet.test/pages/company-news/apps/blog/news")

        assertTrue(driver.shows(apps.window.decorView, "Winter party: save the date"))
        assertTrue(driver.shows(apps.window.decorView, "Handbook"))
    }

    /** An app's feed loads its next page once its list reaches the end: with 15 articles, all are listed. */
    @Test
    fun aFeedLoadsItsNextPageAtItsEnd() {
        driver.restartServer { seed ->
            val json = org.json.JSONObject(seed)
            val articles = json.getJSONArray("blogArticles")
            val first = articles.getJSONObject(0)
            for (i in 10..21) articles.put(org.json.JSONObject(first.toString()).put("id", "a7000000-0000-4000-8000-0000000000$i").put("title", "Notice $i"))
            json.toString()
        }
        driver.home()
        val apps = driver.openLink("https://intranet.test/pages/company-news/apps/blog/news")
        driver.settle()

        assertEquals(15, apps.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.newsFragmentRecycler).adapter!!.itemCount)
    }

    /**
     * With German as content language (picked in the settings), an article's translate item shows
     * its German title from the server, and the item then shows the original again.
     */
    @Test
    fun anArticleIsTranslatedIntoTheContentLanguageAndBack() {
        val settings = driver.menuEntry("Settings")
        driver.waitFor(settings.window.decorView, "Content language")
        driver.tap(settings.window.decorView, "Content language")
        val languages = driver.next()
        driver.waitFor(languages.window.decorView, "German")
        driver.tap(languages.window.decorView, "German")

        val article = openArticle()
        driver.waitFor(article.window.decorView, "New canteen opens on Monday")
        // the article's load (its answer, then its sender's type) ends before the translate item is
        // tapped: an answer that came after the translation would show the original again
        driver.settle()
        val toolbar = article.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        assertTrue(body(article).contains("Vegetarian dish every day."))

        assertTrue(toolbar.menu.performIdentifierAction(R.id.menuItemTranslate, 0))
        driver.waitFor(article.window.decorView, "Neue Kantine öffnet am Montag")
        assertEquals("Show original", toolbar.menu.findItem(R.id.menuItemTranslate).title.toString())
        assertTrue(body(article).contains("Jeden Tag ein vegetarisches Gericht."))

        assertTrue(toolbar.menu.performIdentifierAction(R.id.menuItemTranslate, 0))
        driver.waitFor(article.window.decorView, "New canteen opens on Monday")
        assertFalse(driver.shows(article.window.decorView, "Neue Kantine öffnet am Montag"))
    }

    /**
     * An article's "Open in browser", tapped as soon as the article opens (before the app knows
     * its sender's type), opens its address on the tenant's site, under its page.
     */
    @Test
    fun anArticleOpensInTheBrowserAtItsAddress() {
        driver.home()
        val apps = driver.openLink("https://intranet.test/pages/company-news/apps/blog/news")
        driver.tap(apps.window.decorView, "New canteen opens on Monday")
        val article = Robolectric.buildActivity(BlogArticlesActivity::class.java, shadowOf(driver.app).nextStartedActivity).create().start().get()

        assertTrue(article.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuItemOpenInBrowser, 0))
        val browser = driver.waitFor("the browser") { shadowOf(driver.app).nextStartedActivity }
        assertEquals("https://intranet.test/pages/c3000000-0000-4000-8000-000000000001/apps/blog/b7000000-0000-4000-8000-000000000001/view/a7000000-0000-4000-8000-000000000001", browser.dataString)
    }

    /** An article's comments (the shared comments screen in its bottom sheet) take a new comment, which joins them. */
    @Test
    fun anArticleTakesAComment() {
        driver.home()
        val article = openArticle()
        val root = article.window.decorView

        article.findViewById<android.widget.EditText>(R.id.messageInputView).setText("Is there a vegan dish too?")
        driver.settle()
        article.findViewById<View>(R.id.sendButton).performClick()
        driver.waitFor(root, "Is there a vegan dish too?")
    }

    /** An article's comments load their next page once the list reaches its end: the newest of 21 comes with it. */
    @Test
    fun anArticlesCommentsLoadTheirNextPage() {
        driver.home()
        for (i in 1..21) driver.callAs("ben", "Forklift-77", "POST", "comments",
            """{"targetId":"a7000000-0000-4000-8000-000000000001","targetType":"blog-article","message":"Comment $i"}""")
        val article = openArticle()
        driver.settle()

        assertTrue(driver.shows(article.window.decorView, "Comment 21"))
    }

    /** An article's like button likes it, and a second tap takes the like back; the server counts the like. */
    @Test
    fun anArticleIsLikedAndTheLikeTakenBack() {
        driver.home()
        val article = openArticle()
        val like = article.findViewById<View>(R.id.likeCount)
        val likers = "blog-article/a7000000-0000-4000-8000-000000000001/likes"

        like.performClick()
        driver.settle()
        assertTrue(driver.callAs("anna", "Welcome2026!", "GET", likers).second.contains("Anna Berger"))
        like.performClick()
        driver.settle()
        assertFalse(driver.callAs("anna", "Welcome2026!", "GET", likers).second.contains("Anna Berger"))
    }

    /** An article's share button opens the share screen; shared to a colleague with a message, it is shared. */
    @Test
    fun anArticleIsSharedToAColleagueWithAMessage() {
        driver.home()
        val article = openArticle()
        driver.shown(article.window.decorView).first { it.id == R.id.shareButton }.performClick()
        driver.settle()
        val share = driver.next()
        val screen = share.window.decorView

        driver.composeTap(screen, "Select recipients")
        driver.composeTap(screen, "Clara Novak")
        driver.composeTap(screen, "Done")
        driver.composeType(screen, "Write a message", "Lunch on Monday?")
        driver.composeTap(screen, "Share")

        assertEquals("The item was shared", ShadowToast.getTextOfLatestToast())
    }

    /** Opens the News app by its link and its article "New canteen opens on Monday". */
    private fun openArticle(): android.app.Activity {
        val apps = driver.openLink("https://intranet.test/pages/company-news/apps/blog/news")
        driver.waitFor(apps.window.decorView, "New canteen opens on Monday")
        driver.tap(apps.window.decorView, "New canteen opens on Monday")
        return driver.next()
    }

    /** The article's text as its web view was last given it. */
    private fun body(article: android.app.Activity): String =
        org.robolectric.Shadows.shadowOf(article.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadDataWithBaseURL?.data.orEmpty()

    /** When the server can't be reached, pulling a feed down shows the feed's error text and ends the refresh. */
    @Test
    fun aRefreshThatFailsShowsTheNewsError() {
        driver.home()
        val apps = driver.openLink("https://intranet.test/pages/company-news/apps/blog/news")
        driver.server.stop()
        val swipe = apps.findViewById<SwipeRefreshLayout>(R.id.newsFragmentSwipeContainer)
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener

        pull.onRefresh()
        // runs what is due without moving the app's clock on (a settle does); the web socket's
        // reconnect fails too, with its own toast, which may come first on a busy machine
        val end = System.currentTimeMillis() + 30_000
        while ((!ShadowToast.showedToast("The news could not be loaded.") || swipe.isRefreshing) && System.currentTimeMillis() < end) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle() }

        assertTrue(ShadowToast.showedToast("The news could not be loaded."))
        assertFalse(swipe.isRefreshing)
        driver.restartServer { it }
    }
}
