package com.quaranix.messenger.android.feature.photo

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoViewerTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * A landing page's photo album opens in the photo viewer at its first photo; a swipe shows
     * the next one, which is then offered to other apps as a file.
     */
    @Test
    fun anAlbumsPhotosAreSwipedAndTheShownOneIsShared() {
        driver.composeTap(driver.home().window.decorView, "More links")
        driver.composeTap(driver.next().window.decorView, "Landing page: Home")
        val page = driver.next().window.decorView
        // the album is one of the page's last widgets, below the screen's end: the page is scrolled to it
        val widgets = driver.shown(page).filterIsInstance<RecyclerView>().first()
        for (position in 0 until widgets.adapter!!.itemCount) {
            if (driver.shows(page, "Summer party")) break
            widgets.scrollToPosition(position)
            driver.settle()
        }
        driver.tap(page, "Summer party")
        val viewer = driver.next()
        val toolbar = viewer.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("1/3", toolbar.title.toString())

        val pager = viewer.findViewById<ViewPager2>(R.id.viewPager)
        pager.currentItem = 1
        driver.settle()
        assertEquals("2/3", toolbar.title.toString())
        // the photo shows once the server's image has loaded (a busy machine takes a few settles)
        val photo = { ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)?.itemView as? ImageView)?.drawable }
        repeat(10) { if (photo() == null) driver.settle() }
        assertNotNull(photo())

        while (shadowOf(driver.app).nextStartedActivity != null) Unit
        shadowOf(viewer).clickMenuItem(R.id.photoDetailsMenuShare)
        var chooser: Intent? = null
        repeat(10) { if (chooser == null) { driver.settle(); chooser = shadowOf(driver.app).nextStartedActivity } }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
