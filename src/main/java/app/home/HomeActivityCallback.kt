/*
 * A single Function1 class that serves as many HomeActivity callbacks, each instance picking its
 * behaviour from the mode fixed at construction. invoke casts the untyped value to the type its
 * mode expects. Depending on the mode, it then updates a tab badge, reloads data, rewires
 * notification-label observers on the first two tabs, updates the toolbar avatar or title, toggles
 * the activity dialog, handles a terms action, or opens a URL. A value of the wrong type for the
 * mode throws ClassCastException.
 */
package app.home

import android.content.Intent
import android.view.View
import app.chat.model.Contact
import app.errors.ErrorType
import app.globalsearch.LiveDataObserver
import app.inject.AppClickListener
import app.ui.resolveDrawableAttr
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import kotlinx.coroutines.launch

class HomeActivityCallback(
    private val activity: HomeActivity,
    private val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(itemNotUsed: Any?) {
        when (mode) {
            MODE_ERROR -> {
                activity.errorConsumerLazy.value.consume(itemNotUsed as ErrorType)
            }

            // Example: a count of 3 shows the feeds badge only if feeds are enabled; 0 always
            // hides it.
            MODE_TAB_BADGE_FEEDS -> activity.setTabBadgeVisible(
                tab = HomeTab.FEEDS,
                visible = itemNotUsed as Int > 0 && activity.viewModel.featureManager.isFeedsEnabled
            )

            // Unlike the other badges, a null count is treated as nonzero here, so only an
            // explicit 0L hides the badge; otherwise channelsTabLiveData's value decides.
            MODE_TAB_BADGE_CHANNELS -> activity.setTabBadgeVisible(
                tab = HomeTab.CHANNELS,
                visible = (itemNotUsed as Long?).let { it == null || it != 0L } && activity.viewModel.channelsTabLiveData.value
            )

            // Needs a positive count, the contacts tab flag from the view model, and contacts
            // enabled in featureManager.
            MODE_TAB_BADGE_CONTACTS -> activity.setTabBadgeVisible(
                tab = HomeTab.CONTACTS,
                visible = itemNotUsed as Int > 0
                    && activity.viewModel.contactsTabLiveData.value
                    && activity.featureManager.isContactsEnabled
            )

            // Only true launches LoadHomeDataCoroutine in the view model's scope; false does
            // nothing.
            MODE_TAB_BADGE_MESSAGE -> if (itemNotUsed as Boolean) {
                activity.viewModel.launch { LoadHomeDataCoroutine() }
            }

            MODE_ADD_CALLBACK -> {
                (itemNotUsed as Boolean?).let { isLoading ->
                    activity.viewModel.newNotificationsLabel.removeObservers(activity)
                    activity.viewModel.notificationsLabel.removeObservers(activity)
                    // The first tab's fragment is treated as the feeds tab. A null value throws at
                    // isLoading!! when that fragment implements UiCallback, and nothing happens
                    // for a fragment that does not.
                    val feedsTab = activity.tabItems.firstOrNull()?.fragment
                    if (feedsTab is UiCallback) {
                        feedsTab.setLoading(isLoading!!)
                        if (isLoading) {
                            // Label observers from the previous call are removed above, so only
                            // the current loading state's label source is observed.
                            activity.viewModel.newNotificationsLabel.observe(
                                activity,
                                LiveDataObserver(
                                    consumer = NewsDetailFragment(
                                        feedsTab,
                                        0
                                    )
                                )
                            )
                        } else {
                            activity.viewModel.notificationsLabel.observe(
                                activity,
                                LiveDataObserver(
                                    consumer = NewsDetailFragment(
                                        feedsTab,
                                        1
                                    )
                                )
                            )
                        }
                    }
                    // The second tab is handled the same way. The consumer index marks tab and
                    // state: 0 and 1 for the first tab loading and idle, 2 and 3 for the second.
                    if (activity.tabItems.size > 1) {
                        val newsTab = activity.tabItems[1].fragment
                        if (newsTab is UiCallback) {
                            newsTab.setLoading(isLoading!!)
                            if (isLoading) {
                                activity.viewModel.newNotificationsLabel.observe(
                                    activity,
                                    LiveDataObserver(
                                        consumer = NewsDetailFragment(
                                            newsTab,
                                            2
                                        )
                                    )
                                )
                            } else {
                                activity.viewModel.notificationsLabel.observe(
                                    activity,
                                    LiveDataObserver(
                                        consumer = NewsDetailFragment(
                                            newsTab,
                                            3
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            }

            MODE_TOOLBAR_USERCONTACT -> applyToolbarFromPerson(itemNotUsed)

            MODE_TOOLBAR_TITLE -> applyToolbarTitle(itemNotUsed)

            // A null value is ignored; true shows the activity's dialog and false hides it.
            MODE_SET_BOTTOMBREAD_VISIBILITY -> (itemNotUsed as Boolean?)?.let { active ->
                if (active) activity.dialog.show() else activity.dialog.hide()
            }

            MODE_ACCEPT_TERMS -> {
                (itemNotUsed as TermsAction?)?.let { action ->
                    when (action) {
                        // Nothing is done for an accepted action; only the popup action opens
                        // AcceptTermsActivity, started from the navigator's current activity.
                        TermsAction.MODE_ACCEPT_TERMS_ACCEPTED -> {
                        }
                        TermsAction.MODE_ACCEPT_TERMS_POPUP -> {
                            activity.navigator.startActivity(
                                Intent(
                                    activity.navigator.currentActivity,
                                    AcceptTermsActivity::class.java
                                )
                            )
                        }
                    }
                }
            }

            // any other mode opens the given URL
            else -> activity.openUrl(itemNotUsed as String)
        }
    }

    /**
     * Does nothing for null or Contact.EMPTY. With the MANAGE_USER global permission, the avatar
     * is loaded and the container becomes a focusable, clickable target with a borderless ripple
     * and an AppClickListener built from 20, the activity and the contact. Without that
     * permission, the container is set to GONE.
     */
    private fun applyToolbarFromPerson(itemNotUsed: Any?) {

        (itemNotUsed as Contact?)?.let { contact ->
            if (contact == Contact.EMPTY) return
            with(activity.toolbarBinding4.avatarBinding) {
                val promptVisible =
                    activity.featureManager.sharedPrefsStorage.globalPermissions.contains(
                        "MANAGE_USER"
                    )
                if (promptVisible) {
                    activity.imageLoader.showContactAvatar(contact, avatarImage, avatarText)
                    avatarContainer.setOnClickListener(
                        AppClickListener(
                            20,
                            activity,
                            contact
                        )
                    )
                    avatarContainer.isFocusable = true
                    avatarContainer.isClickable = true
                    avatarContainer.background = activity.resolveDrawableAttr(
                        R.attr.selectableItemBackgroundBorderless
                    )
                } else {
                    avatarContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sets the title label's content description to the given string, with null clearing it, and
     * makes the label focusable so accessibility services can reach it.
     */
    private fun applyToolbarTitle(itemNotUsed: Any?) {
        with(activity.toolbarBinding4.avatarBinding) {
            avatarLabel.let { titleView ->
                titleView.isFocusable = true
                titleView.contentDescription = itemNotUsed as String?
            }
        }
    }

    /**
     * Mode values 0 to 9 select the branches in invoke; any other value reaches the URL branch and
     * requires a String.
     */
    companion object {
        const val MODE_ERROR = 0
        const val MODE_TAB_BADGE_FEEDS = 1
        const val MODE_TAB_BADGE_CHANNELS = 2
        const val MODE_TAB_BADGE_CONTACTS = 3
        const val MODE_TAB_BADGE_MESSAGE = 4
        const val MODE_ADD_CALLBACK = 5
        const val MODE_TOOLBAR_USERCONTACT = 6
        const val MODE_TOOLBAR_TITLE = 7
        const val MODE_SET_BOTTOMBREAD_VISIBILITY = 8
        const val MODE_ACCEPT_TERMS = 9

    }
}
