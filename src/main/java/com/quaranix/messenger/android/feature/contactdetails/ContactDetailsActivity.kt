package com.quaranix.messenger.android.feature.contactdetails

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorRes
import androidx.lifecycle.ViewModelLazy
import blog.AppKeyChangedListener
import app.blog.NewsTabFragment
import app.chat.model.Contact
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityContactDetailsBinding
import app.contactdetails.ContactDetailsOffsetListener
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserActivity
import app.contactdetails.ContactDetailsActivityCallback
import contactdetails.ContactDetailsBindingCallback
import app.contactdetails.ContactDetailsBindingFunction
import contactdetails.ContactDetailsClickListener
import contactdetails.ContactDetailsInsetsListener
import contactdetails.ContactDetailsLoadTask
import app.contactdetails.ContactDetailsSupplier
import app.contactdetails.MenuTitleColorer
import app.contactdetails.StringCallback
import app.contactdetails.WindowInsetsListener
import app.views.bind.bindActivityViewBinding
import image2.ImageLoader
import app.inject.AppKey
import app.inject.InjectableActivity
import app.globalsearch.LiveDataObserver as ObserverWrapper
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.observeChanges
import observers.ContactDetailsObserver
import app.sync.ChannelSyncManager
import ui.ObjectPool
import app.analytics.dpToPx

/**
 * Shows the details of a contact and lets the own profile be edited.
 */
class ContactDetailsActivity : InjectableActivity(R.layout.activity_contact_details, 9), AppKeyChangedListener, StringCallback {

    @Inject
    lateinit var modelSyncer: ChannelSyncManager

    /**
     * Creates the view model on first access.
     */
    val viewModelDelegate = ViewModelLazy(
        ContactDetailsViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    /**
     * The view model.
     */
    val viewModel: ContactDetailsViewModel get() = viewModelDelegate.value

    val ownProfileLazy: Lazy<Any> = lazy(ContactDetailsSupplier(this, 0))

    /** The server texts of the profile fields page's labels. */
    val translationProvider by lazy { translations.TranslationSource(viewModel.translationsRepository) }

    /** The input checks of the profile fields page's text fields. */
    val detailsModel by lazy { app.contactdetails.ContactFieldBindingFactory(this) }

    /**
     * The view binding of this activity.
     */
    val binding: ActivityContactDetailsBinding by bindActivityViewBinding(ContactDetailsBindingFunction)

    /**
     * The uri, read as a [URI].
     */
    val intentUriLazy: Lazy<Any> = lazy(ContactDetailsSupplier(this, 1))

    /**
     * The avatar contact.
     */
    var contactProfile: Contact = Contact.EMPTY

    val pool = ObjectPool(3)

    /**
     * The image loader.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * The avatar size in pixels.
     */
    var avatarSize: Int = 0

    /**
     * A value indicating whether the contact can be edited or not.
     */
    var canEdit: Boolean = false

    var bottomSheetHelper: NewsTabFragment? = null

    /**
     * The menu item for the save button.
     */
    var saveMenuItem: MenuItem? = null

    /**
     * The menu item for the report button.
     */
    var reportMenuItem: MenuItem? = null

    /**
     * Whether the user profile is the current app key.
     */
    var showingUserProfile: Boolean = false

    /**
     * Both menu items are looked up again on every prepare, because the menu can be recreated; the
     * stored references are then reused by onAppKeyChanged.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        saveMenuItem = menu?.findItem(R.id.menuContactEditSave)
        reportMenuItem = menu?.findItem(R.id.menuReportUser)

        observeMenuItem(R.color.white, saveMenuItem)
        observeMenuItem(R.color.white, reportMenuItem)

        // The save item shows only when the user profile key is active, the contact id matches the
        // own user id or slug, and the view model grants edit rights; a null contact id always
        // hides it.
        saveMenuItem?.isVisible = if (showingUserProfile) {
            val model = viewModel
            val userHelper = model
            val contactId = model.contactId
            contactId != null &&
                (contactId == userHelper.userPreferences.userId() ||
                    contactId == userHelper.userPreferences.settings.getString("slug", "").get()) &&
                model.hasEditRights()
        } else {
            false
        }
        // Reporting is offered only when the session tenant host equals "mobilereview.example";
        // every other tenant hides the item.
        reportMenuItem?.isVisible = viewModel.userPreferences.getHost() == "mobilereview.example"

        return true
    }

    /**
     * Binds the item's title colour to a view model LiveData; an item id other than save or
     * report, or a null item, binds nothing. Each call replaces the observer added by the previous
     * call for the same item.
     */
    fun observeMenuItem(@ColorRes iconColor: Int, menuItem: MenuItem?) {
        try {
            when (menuItem?.itemId) {
                R.id.menuContactEditSave -> viewModel.canSubmit.run {
                    removeObservers(this@ContactDetailsActivity)
                    observe(this@ContactDetailsActivity, ObserverWrapper(24, MenuTitleColorer(menuItem, this@ContactDetailsActivity, iconColor, 0)))
                }
                R.id.menuReportUser -> viewModel.reportLabel.run {
                    removeObservers(this@ContactDetailsActivity)
                    observe(this@ContactDetailsActivity, ObserverWrapper(24, MenuTitleColorer(menuItem, this@ContactDetailsActivity, iconColor, 1)))
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // ignored
        }
    }

    /**
     * Repeats the save-visibility rule from onPrepareOptionsMenu so the item updates without
     * waiting for the menu to be prepared again; any key other than "user_profile" hides it.
     */
    override fun onAppKeyChanged(appKeyName: AppKey) {

        when (appKeyName.name) {

            "user_profile" -> {

                // The visibility is computed before showingUserProfile is set, so it does not
                // depend on the previous flag value.
                saveMenuItem?.isVisible = run {
                    val model = viewModel
                    val userHelper = model
                    val contactId = model.contactId
                    contactId != null &&
                        (contactId == userHelper.userPreferences.userId() ||
                            contactId == userHelper.userPreferences.settings.getString("slug", "").get()) &&
                        model.hasEditRights()
                }

                showingUserProfile = true

            }
            else -> {

                showingUserProfile = false

                saveMenuItem?.isVisible = false

            }

        }

    }

    /**
     * The visibility of the follow button: shown for other users when following is permitted.
     */
    fun followButtonVisibility(): Int {
        // The follow button is hidden on the own profile, and also whenever the tenant lacks the
        // FOLLOW_USER permission.
        return if (contactProfile.id != viewModel.userPreferences.userId() && viewModel.userPreferences.getGlobalPermissions().contains("FOLLOW_USER")) View.VISIBLE else View.GONE
    }

    override fun onItemSelected(phone: String) {

        // Only digits and '+' are kept from the phone number.
        helper.dial(Regex("[^0-9+]").replace(phone, ""), this.resources.getString(R.string.shared_choose_app))

    }

    /**
     * Request PICK_AVATAR feeds pendingAvatar and PICK_COVER feeds pendingCover; both switch to edit mode first.
     * A cancelled result, a missing intent or a missing encoded path changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == ContactDetailsClickListener.PICK_AVATAR && resultCode == RESULT_OK && data != null -> {

                data.data?.encodedPath?.let {
                    this.viewModel.isEditing.setValue(true)

                    this.viewModel.pendingAvatar.setValue(it)
                }

            }
            requestCode == ContactDetailsClickListener.PICK_COVER && resultCode == RESULT_OK && data != null -> {

                data.data?.encodedPath?.let {
                    this.viewModel.isEditing.setValue(true)

                    this.viewModel.pendingCover.setValue(it)
                }

            }
        }

    }

    /**
     * While editing, back is consumed and only raises isRefreshing; the activity closes only when
     * not editing.
     */
    override fun onBackPressed() {
        if (viewModel.isEditing.value == true) {
            viewModel.isRefreshing.setValue(true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only the contact loaded by ContactDetailsLoadTask differs here: for the own profile (matched
     * by user id or by the stored "slug") it is skipped, while the screen name below uses the same
     * two-way match.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val views = binding
        val model = viewModel
        val preferences = model.userPreferences
        val ownUserId = preferences.userId()
        val contactId = model.contactId

        // Load the contact unless it is the own profile.
        if (contactId != ownUserId && contactId != preferences.settings.getString("slug", "").get()) {
            model.launch(model.ioContext, block = ContactDetailsLoadTask(model, null))
        }

        val userHelper = model
        val screenName = if (contactId != null &&
            (contactId == userHelper.userPreferences.userId() ||
                contactId == userHelper.userPreferences.settings.getString("slug", "").get())
        ) {
            "My Profile"
        } else {
            "User Profile"
        }
        model.analytics.trackEvent(screenName, null)

        views.viewModel = viewModel
        views.lifecycleOwner = this
        // The screen's toolbar carries its menu (edit and save of the own profile, report).
        setSupportActionBar(views.toolbar)
        views.appBarLayout.addOnOffsetChangedListener(ContactDetailsOffsetListener(views, this))

        // Converts 24 dp to pixels for the current screen density; this stays fixed for the
        // activity's lifetime.
        avatarSize = dpToPx(24)

        // Insets are dispatched separately to the root, the input, the header and the upload view,
        // each with its own listener variant.
        views.layoutRoot.setOnApplyWindowInsetsListener(WindowInsetsListener(views, this))
        views.contactInput.setOnApplyWindowInsetsListener(ContactDetailsInsetsListener(0))
        views.header.setOnApplyWindowInsetsListener(ContactDetailsInsetsListener(1))
        views.fileUploadControllerInputView.setOnApplyWindowInsetsListener(ContactDetailsInsetsListener(2))

        val contactViews = binding

        binding.contactHeader.homePhoneDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)

        binding.contactHeader.headerAction.setOnClickListener(ContactDetailsClickListener(this, 2))

        contactViews.layoutContactHomePhone.setOnClickListener(ContactDetailsClickListener(this, 3))

        contactViews.layoutContactMobilePhone.setOnClickListener(ContactDetailsClickListener(this, 4))

        contactViews.layoutContactGlobalEmail.setOnClickListener(ContactDetailsClickListener(this, 5))

        contactViews.layoutContactGlobalPhone.setOnClickListener(ContactDetailsClickListener(this, 6))

        contactViews.layoutContactWorkPhone.setOnClickListener(ContactDetailsClickListener(this, 7))

        contactViews.layoutContactFax.setOnClickListener(ContactDetailsClickListener(this, 8))

        contactViews.layoutMoreInformation.setOnClickListener(ContactDetailsClickListener(this, 9))

        // The contact is observed twice: once through observeChanges and once through a binding
        // callback; both receive every update.
        observeChanges(viewModel.contact, ContactDetailsObserver(this, 12))

        viewModel.isLoading.observe(this, ObserverWrapper(24, ContactDetailsActivityCallback(this, 2)))

        viewModel.snackbarMessage.observe(this, ObserverWrapper(24, ContactDetailsActivityCallback(this, 3)))

        viewModel.contact.observe(this, ObserverWrapper(24, ContactDetailsBindingCallback(this, views, 2)))

        viewModel.status.observe(this, ObserverWrapper(24, ContactDetailsBindingCallback(views, this)))

        views.doSave.setOnClickListener(ContactDetailsClickListener(this, 0))

        viewModel.pendingAvatar.observe(this, ObserverWrapper(24, ContactDetailsActivityCallback(this, 0)))

        viewModel.pendingCover.observe(this, ObserverWrapper(24, ContactDetailsBindingCallback(this, views, 0)))

        viewModel.navigationEvent.observe(this, ObserverWrapper(24, ContactDetailsActivityCallback(this, 1)))

        // A non-blank intent URI opens the screen straight in edit mode; this is set before the
        // isEditing observer is registered, so that observer first sees true rather than an
        // intermediate false.
        if (!(this.intentUriLazy.value as URI).toString().isBlank()) {
            this.viewModel.isEditing.setValue(true)
        }

        // Registered last, after isEditing may already have been set from the intent or from an
        // activity result.
        viewModel.isEditing.observe(this, ObserverWrapper(24, ContactDetailsBindingCallback(this, views, 1)))

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_contact_edit, menu)

        return true
    }

    /**
     * The save item works as a toggle: outside edit mode it enters edit mode, and inside edit mode
     * it raises the submit event. Either way it consumes the click.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuContactEditSave -> {

                if (this.viewModel.isEditing.value == true) {

                    this.viewModel.events.setValue(true)

                } else {

                    this.viewModel.isEditing.setValue(true)

                }

                return true

            }
            // Report falls through to the superclass call after starting the activity, so it
            // returns whatever the default handling returns. The report names the profile's user.
            R.id.menuReportUser -> startActivity(Intent(this, ReportUserActivity::class.java).putExtra(REPORT_USER_AND_POST, true).putExtra("itemId", contactProfile.id))
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * The report user extra.
         */
        private const val REPORT_USER_AND_POST: String = "reportUserOrPost"

    }

}
