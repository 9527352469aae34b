package com.quaranix.messenger.android.feature.settings

import android.preference.PreferenceManager
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    @get:Rule
    val driver = AppDriver()

    /** The rows of the language list: each language's name and whether it is the checked one. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.associate {
        it.findViewById<TextView>(R.id.languageName).text.toString() to it.findViewById<RadioButton>(R.id.languageSelected).isChecked
    }

    /**
     * The content language lists the tenant's languages by name; a pick is sent to the server
     * and, once it took it, kept as the content language and checked.
     */
    @Test
    fun thePickedContentLanguageIsSentAndKept() {
        driver.tap(driver.menuEntry("Settings").window.decorView, "Content language")
        val languages = driver.next()
        val list = languages.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("English", "German"), rows(list).keys.toList())

        driver.tap(languages.window.decorView, "German")

        assertEquals("DE", PreferenceManager.getDefaultSharedPreferences(driver.app).getString("key_content_language", ""))
        assertEquals(mapOf("English" to false, "German" to true), rows(list))
    }
}
