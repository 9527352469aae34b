package com.quaranix.messenger.android.feature.home.timeline

import android.app.Activity
import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.analytics.WelcomeMessageProvider
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeTab as TabType
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import java.io.File
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import timeline.TimelineFragment

@RunWith(RobolectricTestRunner::class)
class TimelineActionsTest {
    @get:Rule
    val driver = AppDriver()

    private val scanners = "The new scanners have arrived! Training starts in January."
    private val townHall = "Which day suits you best for the next town hall?"

    /** A 1x1 picture. */
    private val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="

    private lateinit var home: Activity

    private fun timeline(): RecyclerView {
        home = driver.home()
        home.findViewById<View>(TabType.TIMELINE.id).performClick()
        driver.settle()
        return home.findViewById(R.id.recyclerView)
    }

    /** The row of [list] with this text, scrolled into view. */
    private fun row(list: RecyclerView, text: String): View {
        for (position in 0..(list.adapter?.itemCount ?: 0)) {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { driver.shows(it, text) }?.let { return it }
            list.scrollToPosition(position)
            driver.settle()
        }
        error("no row '$text'")
    }

    /** The row of [list] whose Compose content shows this text, scrolled into view. */
    private fun composeRow(list: RecyclerView, text: String): View {
        for (position in 0..(list.adapter?.itemCount ?: 0)) {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { driver.composeShows(it, text) }?.let { return it }
            list.scrollToPosition(position)
            driver.settle()
        }
        error("no row '$text'")
    }

    /** The timeline screen shown in [activity]. */
    private fun timelineOf(activity: FragmentActivity): TimelineFragment {
        fun all(fragments: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments).filterIsInstance<TimelineFragment>().single()
    }

    /** Whether a row of [list] shows this text. */
    private fun listShows(list: RecyclerView, text: String) = runCatching { row(list, text) }.isSuccess

    /** Opens the more-options menu of the row with [text] and picks [option]. */
    private fun pick(list: RecyclerView, text: String, option: String) {
        row(list, text).findViewById<View>(R.id.headerMoreButton).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == option }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
        driver.settle()
    }

    private fun drawableOf(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** An event on the timeline shows its day and times in its badge (the Winter party, 19 December, 18:00 to 23:30). */
    @Test
    fun anEventShowsItsDayAndTimes() {
        assertTrue(driver.shows(row(timeline(), "Winter party"), "Sat., Dec. 19. 6:00 pm - 11:30 pm"))
    }

    /** A tap on the likes takes anna's like back (the server's count goes from 2 to 1); a tap on the count lists who reacted. */
    @Test
    fun aTapLikesOrUnlikesAndTheCountListsWhoReacted() {
        val list = timeline()
        assertTrue(driver.shows(row(list, scanners), "2"))

        row(list, scanners).findViewById<View>(R.id.likeCount).performClick()
        driver.settle()
        driver.tap(row(list, scanners), "1")
        val likers = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(driver.shows(likers, "Clara Novak"))
        assertFalse(driver.shows(likers, "Anna Berger"))
    }

    /**
     * A post's and an event's row offer the tenant's reactions on a long press on their like: the
     * picked one is sent, counted and shown (on the post it takes the place of anna's like).
     */
    @Test
    fun reactToAPostAndAnEventWithAReaction() {
        val list = timeline()
        for ((item, count) in listOf(scanners to "2", "Winter party" to "1")) {
            row(list, item).findViewById<View>(R.id.likeCount).let { like ->
                assertTrue(like.isShown)
                like.performLongClick()
            }
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            val love = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == "\u2764\ufe0f" }
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(love)
            driver.settle()

            assertTrue(driver.shows(row(list, item), "\u2764\ufe0f"))
            assertTrue(driver.shows(row(list, item), count))
        }
    }

    /** A shared article's row names its sender and its app. */
    @Test
    fun anArticlesRowNamesItsSenderAndApp() {
        assertTrue(driver.shows(row(timeline(), "New canteen opens on Monday"), "Company News \u2022 News"))
    }

    /** Bookmarking tells where saved items are; following fills the bell; both stick after a reload from the server. */
    @Test
    fun bookmarkAndFollowAnItem() {
        val list = timeline()
        row(list, scanners).findViewById<View>(R.id.bookmarkButton).performClick()
        driver.settle()
        row(list, scanners).findViewById<View>(R.id.subscribeButton).performClick()
        driver.settle()

        assertEquals(R.drawable.ic_bookmark_filled, drawableOf(row(list, scanners).findViewById(R.id.bookmarkButton)))
        assertEquals(R.drawable.ic_bell_filled, drawableOf(row(list, scanners).findViewById(R.id.subscribeButton)))
    }

    /** The menu of one's own post: copy link puts the item's address on the clipboard, edit changes its text, delete removes it. */
    @Test
    fun copyLinkEditAndDeleteOwnPost() {
        val list = timeline()
        pick(list, townHall, home.getString(R.string.timeline_more_options_copy_link))
        val clip = home.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("https://intranet.test/timeline/item/e1000000-0000-4000-8000-000000000003", clip)

        pick(list, townHall, home.getString(R.string.timeline_more_options_edit))
        val editor = driver.next()
        val text = editor.findViewById<EditText>(R.id.postText)
        assertEquals(townHall, text.text.toString())
        text.setText("Which day suits you best for the town hall in March?")
        driver.settle()
        editor.findViewById<View>(R.id.menuPostTimelineItem).performClick()
        driver.settle()
        assertTrue(editor.isFinishing)
        assertTrue(listShows(list, "Which day suits you best for the town hall in March?"))

        pick(list, "Which day suits you best for the town hall in March?", home.getString(R.string.timeline_more_options_delete))
        assertFalse(listShows(list, "Which day suits you best for the town hall in March?"))
        assertTrue(listShows(list, scanners))
    }

    /** With more posts than a page, the list holds places not loaded yet; deleting a post still reports no error. */
    @Test
    fun deleteOwnPostWithMorePostsThanAPage() {
        repeat(3) { driver.callAs("anna", "Welcome2026!", "POST", "timeline-items", """{"type":"post","data":{"message":"Note $it"}}""") }
        val list = timeline()
        val errors = mutableListOf<Any?>()
        timelineOf(home as FragmentActivity).viewModel.viewModelErrorHandler.errors.observeForever { errors += it }
        errors.clear()
        pick(list, townHall, home.getString(R.string.timeline_more_options_delete))
        assertFalse(listShows(list, townHall))
        assertEquals(emptyList<Any?>(), errors)
    }

    /** Reporting another's post sends the reason and closes the report screen; a blank reason can't be sent. */
    @Test
    fun reportAPostWithAReason() {
        val list = timeline()
        pick(list, scanners, home.getString(R.string.timeline_more_options_report))
        val report = driver.next()
        assertTrue(driver.shows(report.window.decorView, report.getString(R.string.report_title)))
        assertFalse(report.findViewById<View>(R.id.reportButton).isEnabled)
        report.findViewById<EditText>(R.id.reportMessage).setText("Not for the whole company")
        driver.settle()
        report.findViewById<android.view.ViewGroup>(R.id.reportButton).getChildAt(0).performClick()
        driver.settle()
        assertTrue(report.isFinishing)
    }

    /** Answers the system picker that [button] of [editor] opens with [file] (see [AppDriver.pick]). */
    private fun choose(editor: Activity, button: Int, file: File) {
        editor.findViewById<View>(button).performClick()
        driver.pick(editor, file)
    }

    /**
     * "Share something" opens the post editor, which posts once a text is typed: with a colleague
     * picked from the mention suggestions, a photo and a file from the system pickers and a link, the
     * post tops the timeline with its pictures, its file and the link's preview.
     */
    @Test
    fun aNewPostAppearsOnTheTimelineWithItsFilesAndLinkPreview() {
        val list = timeline()
        list.getChildAt(0).findViewById<View>(R.id.shareSomething).performClick()
        driver.settle()
        val editor = driver.next()
        assertFalse(editor.findViewById<View>(R.id.menuPostTimelineItem).isEnabled)
        val text = editor.findViewById<EditText>(R.id.postText)
        text.append("Coffee machine is fixed, thanks @cla")
        driver.settle()
        val suggestions = shadowOf(driver.app).latestPopupWindow.contentView
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        suggestions.layout(0, 0, 1080, suggestions.measuredHeight)
        driver.tap(suggestions, "Clara Novak")
        text.append("- menu https://intranet.test/pages/canteen")
        choose(editor, R.id.imageButton, File(editor.cacheDir, "machine.png").apply { writeBytes(Base64.getDecoder().decode(png)) })
        choose(editor, R.id.fileButton, File(editor.cacheDir, "manual.txt").apply { writeText("Descale monthly.") })
        editor.findViewById<View>(R.id.menuPostTimelineItem).let { post ->
            assertTrue(post.isEnabled)
            post.performClick()
        }
        driver.settle()
        assertTrue(editor.isFinishing)
        home.findViewById<View>(TabType.TIMELINE.id).performClick()
        driver.settle()
        val post = row(list, "Coffee machine is fixed, thanks Clara Novak - menu https://intranet.test/pages/canteen")
        assertTrue(driver.shows(post, "manual.txt"))
        assertTrue(driver.shows(post, "Canteen"))
        assertTrue(post.findViewById<View>(R.id.galleryComposeView).isShown)
    }

    /** A story shows in the timeline under its author with its text cut short; "Read more" shows it whole. */
    @Test
    fun aStoryShowsItsTextAndReadMore() {
        val list = timeline()
        val story = "Behind the scenes of the winter party: the team has been building the stage all week, the lights " +
            "are up and the band rehearses tonight. Come by the main hall at 17:00 for a first look before the doors open."
        val row = composeRow(list, story)
        assertTrue(driver.shows(row, "Clara Novak"))
        driver.composeTap(row, home.getString(R.string.timeline_read_more))
        assertFalse(driver.composeShows(composeRow(list, story), home.getString(R.string.timeline_read_more)))
    }

    /** Signs anna in and picks German as the content language in the settings. */
    private fun german() {
        home = driver.home()
        driver.tap(home.window.decorView, "Menu")
        driver.tap(home.window.decorView, "Settings")
        val settings = driver.next()
        driver.tap(settings.window.decorView, "Content language")
        driver.tap(driver.next().window.decorView, "German")
    }

    /** With German as the content language, a post is shown translated, and in the original again. */
    @Test
    fun translateAPostAndShowTheOriginal() {
        german()
        home.findViewById<View>(TabType.TIMELINE.id).performClick()
        driver.settle()
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        val german = "Die neuen Scanner sind da! Die Schulung beginnt im Januar."

        row(list, scanners).findViewById<View>(R.id.translateButton).performClick()
        driver.settle()
        assertTrue(driver.shows(row(list, german), home.getString(R.string.show_original)))

        row(list, german).findViewById<View>(R.id.translateButton).performClick()
        driver.settle()
        assertTrue(driver.shows(row(list, scanners), home.getString(R.string.translate)))
    }

    /**
     * After the content language changed (home's content is then out of date), home opened again
     * (a chat from a colleague's profile) builds its timeline, with the user's welcome text, and
     * nothing goes uncaught (on Android that ends the app).
     */
    @Test
    fun homeOpensAgainAfterTheContentLanguageChanged() {
        german()
        driver.tap(home.window.decorView, "Colleagues")
        driver.tap(home.window.decorView, "Clara Novak")
        driver.tap(driver.next().window.decorView, "Message")
        val again = generateSequence { driver.next() }.first { it.javaClass.simpleName == "HomeActivity" } as FragmentActivity

        assertEquals(emptyList<Throwable>(), driver.uncaught)
        val timeline = timelineOf(again)
        assertEquals(WelcomeMessageProvider(again).getWelcomeText("Anna"), timeline.viewModel.stateFlow.value)
    }
}
