package app.dashboard

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val driver = AppDriver()

    /** The dashboard lists the server's sections; an upcoming event opens its details. */
    @Test
    fun anUpcomingEventOnTheDashboardOpensItsDetails() {
        val home = driver.home()
        val root = home.window.decorView
        // drawn once, the Compose list lays out its sections
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        val dashboard = driver.shown(root).filterIsInstance<ComposeView>().single()
        val owner = (0 until dashboard.childCount).map { dashboard.getChildAt(it) }.filterIsInstance<ViewRootForTest>().single()
        fun find(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull { find(it) }
            ?: node.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == "Winter party" } == true }
        var item = find(owner.semanticsOwner.unmergedRootSemanticsNode)
        while (item != null && item.config.getOrNull(SemanticsActions.OnClick) == null) item = item.parent

        item!!.config[SemanticsActions.OnClick].action!!.invoke()
        driver.settle()

        assertEquals("com.quaranix.messenger.android.feature.events.EventDetailsActivity", shadowOf(driver.app).nextStartedActivity?.component?.className)
    }
}
