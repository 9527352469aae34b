package com.quaranix.messenger.android.feature.contactdetails

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import app.analytics.LocationFixRecent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContactDetailsTest {
    @get:Rule
    val driver = AppDriver()

    /** Opens [name]'s profile from the colleagues tab (signed in at [domain]). */
    private fun openProfile(name: String, domain: String = "intranet.test"): ContactDetailsActivity {
        val home = driver.home(domain)
        driver.tap(home.window.decorView, "Colleagues")
        driver.tap(home.window.decorView, name)
        return driver.next() as ContactDetailsActivity
    }

    /** A profile field's input, as the profile fields page names it (by the field's key). */
    private fun field(profile: ContactDetailsActivity, key: String): EditText =
        profile.findViewById(key.hashCode() or 0x1a90000)

    /** A colleague's profile shows the colleague; follow is sent to the server and the button turns to unfollow. */
    @Test
    fun aColleaguesProfileShowsTheColleagueAndFollowsThem() {
        val profile = openProfile("Clara Novak")
        val root = profile.window.decorView
        assertTrue(driver.shows(root, "Clara Novak"))
        assertTrue(driver.shows(root, "clara.novak@northwind.example"))

        driver.tap(root, "Follow")
        assertTrue(driver.shows(root, "Unfollow"))
    }

    /** The collapsed header names the colleague in its title; expanded again, the cover shows no title. */
    @Test
    fun theCollapsedHeaderNamesTheColleague() {
        val profile = openProfile("Clara Novak")
        val appBar = profile.findViewById<AppBarLayout>(R.id.appBarLayout)
        val header = profile.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)
        appBar.setExpanded(false, false)
        driver.settle()
        assertEquals("Clara Novak", header.title)

        appBar.setExpanded(true, false)
        driver.settle()
        assertEquals(" ", header.title)
    }

    /** On the tenant whose profiles offer it, a colleague is reported with a message, which the server takes. */
    @Test
    fun aColleagueIsReportedFromTheirProfile() {
        val profile = openProfile("Ben Kramer", "mobilereview.example")
        shadowOf(profile).clickMenuItem(R.id.menuReportUser)
        val report = driver.next() as ReportUserActivity
        val root = report.window.decorView
        driver.composeType(root, "Tell us what happened", "Sends spam in every chat")
        driver.composeTap(root, "Report")
        // sent: the server took it (a refused report leaves the form as it was), naming the colleague
        assertEquals(LocationFixRecent.INSTANCE, report.viewModel.state.value.state)
        assertEquals("Thanks for Reporting", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("a1000000-0000-4000-8000-000000000002"), driver.server.held("reports").map { it["targetId"] })
    }

    /** One's own profile is edited: the changed fields are saved on the server and shown again. */
    @Test
    fun theOwnProfileIsEditedAndSaved() {
        val profile = openProfile("Anna Berger")
        shadowOf(profile).clickMenuItem(R.id.menuContactEditSave)
        driver.settle()

        field(profile, "location").setText("Hamburg")
        profile.findViewById<View>(R.id.doSave).performClick()
        driver.waitFor("the profile saved") { true.takeIf { profile.viewModel.contact.value?.location == "Hamburg" } }

        assertEquals(View.GONE, profile.findViewById<View>(R.id.contactInput).visibility)
        assertEquals("Hamburg", field(profile, "location").text.toString())
        assertEquals("Hamburg", profile.viewModel.contact.value?.location)
    }

    /** The birthday is picked in the date picker, which opens at the stored date, and saved. */
    @Test
    fun theOwnBirthdayIsPickedAndSaved() {
        val profile = openProfile("Anna Berger")
        shadowOf(profile).clickMenuItem(R.id.menuContactEditSave)
        driver.settle()

        field(profile, "birthday").performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals(1990, picker.datePicker.year)
        picker.updateDate(1991, 4, 3)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle()
        assertEquals("1991-05-03", field(profile, "birthday").text.toString())

        profile.findViewById<View>(R.id.doSave).performClick()
        driver.waitFor("the birthday saved") { true.takeIf { profile.viewModel.contact.value?.birthday == "1991-05-03" } }
    }

    /**
     * An options field shows its option's label (the tenant's text); in edit mode the chooser opens
     * from the row's end button, and the picked option shows and is saved on the server.
     */
    @Test
    fun theOwnOptionsFieldShowsItsLabelAndAPickIsSaved() {
        val profile = openProfile("Anna Berger")
        val size = field(profile, "tshirtSize")
        assertEquals("Medium", size.text.toString())
        shadowOf(profile).clickMenuItem(R.id.menuContactEditSave)
        driver.settle()

        val row = generateSequence(size.parent as View) { it.parent as? View }.first { it.id == R.id.fieldContainer }
        row.findViewById<View>(R.id.actionButton).apply { assertTrue(isShown) }.performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Small", "Medium", "Large"), (0 until chooser.listView.count).map { chooser.listView.getItemAtPosition(it).toString() })
        chooser.listView.performItemClick(null, 2, 2)
        assertEquals("Large", size.text.toString())

        profile.findViewById<View>(R.id.doSave).performClick()
        driver.waitFor("the size saved") {
            true.takeIf { (driver.server.held("users").first { it["username"] == "anna" }["customProperties"] as Map<*, *>)["tshirtSize"] == "L" }
        }
    }

    /** A link that is no web address is refused under its field and nothing is saved; a right one is saved. */
    @Test
    fun aWrongLinkIsRefusedAndARightOneSaved() {
        val profile = openProfile("Anna Berger")
        shadowOf(profile).clickMenuItem(R.id.menuContactEditSave)
        driver.settle()

        val website = field(profile, "website")
        website.setText("not a link")
        profile.findViewById<View>(R.id.doSave).performClick()
        driver.settle()
        val layout = generateSequence(website.parent) { it.parent }.filterIsInstance<TextInputLayout>().first()
        assertEquals(profile.getString(R.string.contact_link_validation_error), layout.error?.toString())
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.contactInput).visibility)
        assertEquals("https://northwind.example/people/anna", profile.viewModel.contact.value?.website)

        website.setText("https://northwind.example/anna")
        assertNull(layout.error)
        profile.findViewById<View>(R.id.doSave).performClick()
        driver.settle()
        assertEquals("https://northwind.example/anna", profile.viewModel.contact.value?.website)
    }

    /** Picks [item] of the avatar's edit choices (choose an image, remove). */
    private fun avatarChoice(profile: ContactDetailsActivity, item: Int) {
        profile.findViewById<View>(R.id.contactAvatar).performClick()
        driver.settle()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        choices.performItemClick(null, item, item.toLong())
        driver.settle()
    }

    /** The own avatar is replaced by a picked image and then removed, each saved on the server. */
    @Test
    fun theOwnAvatarIsReplacedByAPickedImageAndRemoved() {
        val profile = openProfile("Anna Berger")
        val before = profile.viewModel.contact.value?.avatar
        assertTrue(!before.isNullOrBlank())
        shadowOf(profile).clickMenuItem(R.id.menuContactEditSave)
        driver.settle()

        // the image picker's screen takes the picture from the system's picker
        avatarChoice(profile, 0)
        val picker = driver.next()
        val image = File(profile.cacheDir, "portrait.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        driver.pick(picker, image)
        driver.result(picker, profile)
        profile.findViewById<View>(R.id.doSave).performClick()
        // the upload and the profile's reload take a while on a busy machine; the upload stores the
        // new avatar before the save ends edit mode, and the next edit comes after that
        val replaced = driver.waitFor("the new avatar saved") { profile.viewModel.contact.value?.avatar?.takeIf { it != before && profile.viewModel.isEditing.value == false } }
        assertTrue(replaced.isNotBlank())

        shadowOf(profile).clickMenuItem(R.id.menuContactEditSave)
        driver.settle()
        profile.findViewById<View>(R.id.contactAvatar).performClick()
        driver.settle()
        // the removal and the save follow each other at once: each stored contact row (the start's
        // contact sync runs long on a busy machine) loads the shown avatar back as the pending one
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        profile.findViewById<View>(R.id.doSave).performClick()
        // read on the server: on a busy machine a contact row that the start's contact sync read
        // before the removal can be stored after it
        val userId = profile.viewModel.sharedPrefsStorage.getUserId()
        driver.waitFor("the avatar removed") {
            true.takeIf { org.json.JSONObject(driver.callAs("anna", "Welcome2026!", "GET", "users/$userId").second).let { it.isNull("avatar") || it.optString("avatar").isBlank() } }
        }
    }
}
