/*
 * Tests mentions in a post's comment box. The test opens the timeline tab, clicks the attached
 * list row that shows the post, and appends a partial mention to the next screen's message input.
 * The suggestions appear in the application's latest popup window. Tapping a suggested name must
 * leave the input holding that name and a trailing space where the query was.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeTab as TabType
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MentionSuggestionsTest {
    @get:Rule
    val driver = AppDriver()

    /** Typing "@cla" in a comment suggests the colleagues whose name matches; a picked one replaces the query. */
    @Test
    fun aMentionSuggestsMatchingColleaguesAndInsertsThePick() {
        val home = driver.home()
        home.findViewById<View>(TabType.TIMELINE.id).performClick()
        driver.settle()
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { driver.shows(it, "The new scanners have arrived! Training starts in January.") }.performClick()
        driver.settle()
        val details = driver.next()

        val input = details.findViewById<EditText>(R.id.messageInputView)
        input.append("Thanks @cla")
        driver.settle()

        // The popup content has not been laid out inside a window here. It is measured at exactly
        // 1080 wide and at most 1920 high, then laid out at its measured height, so its children
        // have sizes before shows and tap search them.
        val suggestions = shadowOf(driver.app).latestPopupWindow.contentView
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        suggestions.layout(0, 0, 1080, suggestions.measuredHeight)
        assertTrue(driver.shows(suggestions, "Clara Novak"))
        driver.tap(suggestions, "Clara Novak")

        assertEquals("Thanks Clara Novak ", input.text.toString())
    }
}
