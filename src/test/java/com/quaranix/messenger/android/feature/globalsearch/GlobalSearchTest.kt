package com.quaranix.messenger.android.feature.globalsearch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobalSearchTest {
    @get:Rule
    val driver = AppDriver()

    /** Opens global search from home's search entry and submits [query]; returns the search screen. */
    private fun search(query: String): Activity {
        val home = driver.home()
        home.findViewById<View>(R.id.menuItemSearch).performClick()
        driver.settle()
        val search = driver.next()
        search.findViewById<View>(R.id.editTextSearch).performClick()
        driver.settle()
        driver.shown(search.window.decorView).filterIsInstance<SearchView>().single().setQuery(query, true)
        driver.settle()
        return search
    }

    /** A picked type shows only the hits of that type (a typed search, tracked), and a tap on a hit opens it. */
    @Test
    fun aPickedTypeShowsItsHitsAndATapOpensOne() {
        val root = search("scanner").window.decorView
        // the event "Scanner training" (its initials), the first group over all types
        assertTrue(driver.shows(root, "ST"))

        driver.shown(root).filterIsInstance<Chip>().single { it.text == "Wiki articles" }.performClick()
        driver.settle()
        assertFalse(driver.shows(root, "ST"))
        val tracked = MixpanelAPI.instances.values.flatMap { it.values }.flatMap { it.trackedEvents() }
        assertTrue(tracked.any { it.name == "typed_search" && it.properties.optString("type") == "wiki_article" })
        driver.tap(root, "Scanner training")

        val article = driver.next()
        assertEquals("com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity", article.javaClass.name)
        assertTrue(driver.shows(article.window.decorView, "Scanner training"))
    }

    /** Over all types a type lists its first three hits and "Show all", which lists all of them. */
    @Test
    fun aTypeWithMoreThanThreeHitsListsThreeAndShowAll() {
        // the five colleagues' e-mail addresses
        val root = search("example").window.decorView
        val list = root.findViewById<RecyclerView>(R.id.searchRecyclerView)
        // the header, three colleagues and "Show all"
        assertEquals(5, list.adapter!!.itemCount)

        list.scrollToPosition(4)
        driver.settle()
        driver.tap(root, "Show all")
        // the header and the five colleagues
        assertEquals(6, list.adapter!!.itemCount)
        assertFalse(driver.shows(root, "Show all"))
    }

    /** A term that finds nothing shows the empty state with the server's suggestions; one searches again. */
    @Test
    fun aTermThatFindsNothingOffersSuggestions() {
        val root = search("scaner").window.decorView
        assertTrue(driver.shows(root, "Nothing found"))

        driver.shown(root).filterIsInstance<Chip>().single { it.text == "Scanner training" }.performClick()
        driver.settle()
        assertFalse(driver.shows(root, "Nothing found"))
        assertTrue(driver.shows(root, "Wiki articles"))
    }

    /**
     * In a token session (anna's sign-in through the provider and the app's callback) the searches
     * and the opened hits are kept: once the search is closed they are listed; a search is deleted,
     * then the searches and the viewed hits are cleared.
     */
    @Test
    fun theSearchHistoryIsKeptDeletedAndCleared() {
        driver.enterDomain("intranet.test")
        Robolectric.buildActivity(ReceiveSsoCallbackActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(driver.providerSignIn("anna.berger@northwind.example", "Northwind-SSO-1")))).setup()
        driver.settle()
        val home = driver.next()
        val root = home.window.decorView
        // the search tab (in a token session the home has one)
        driver.tap(root, "Search")
        home.findViewById<View>(R.id.editTextSearch).performClick()
        driver.settle()
        val field = driver.shown(root).filterIsInstance<SearchView>().single()
        field.setQuery("club", true)
        driver.settle()
        field.setQuery("kramer", true)
        driver.settle()
        driver.tap(root, "Ben Kramer")
        driver.next()
        // the toolbar's collapse arrow closes the search
        driver.shown(root).filterIsInstance<Toolbar>().first { it.hasExpandedActionView() }.collapseActionView()
        driver.settle()
        assertTrue(driver.composeShows(root, "Ben Kramer"))
        assertTrue(driver.composeShows(root, "club"))
        assertTrue(driver.composeShows(root, "kramer"))

        driver.composeTap(root, "✕")
        assertFalse(driver.composeShows(root, "club"))
        driver.composeTap(root, "Clear")
        assertFalse(driver.composeShows(root, "kramer"))
        driver.composeTap(root, "Clear")
        assertFalse(driver.composeShows(root, "Ben Kramer"))
    }
}
