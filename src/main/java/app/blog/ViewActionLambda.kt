/*
 * Bundles many small UI, persistence and networking callbacks into one function object, choosing
 * the action by an integer type code. Each instance captures two values, target and extra, when it
 * is built, and receives a third value, arg, when invoked; what the three mean depends entirely on
 * the type. Most branches cast their inputs, change views, view models or repositories, and then
 * fall through to return Unit. Type 22 is the only branch that returns a computed value. Any type
 * outside 0 to 26 is treated as a request to append a header name and value.
 */
package app.blog

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chaos.view.PinView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.feature.settings.password.SecurityViewModel
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedContentResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.views.LoadingIndicator
import com.quaranix.messenger.android.views.SocialComponents2
import com.google.android.material.button.MaterialButton

import contacts.selection.ContactsDataSource

import consent.ConsentFragment

import databinding.AcceptTermsBinding
import databinding.ConsentBinding
import databinding.PageBinding
import databinding.PasswordBinding
import databinding.SearchBinding

import dialogs.PasswordDialogLabels

import downloads.Completed
import downloads.DownloadState
import downloads.Failed

import entities.ChannelEntity
import app.chat.model.NewsEntity
import entities.TimelineEntity

import extensions.fadeOut
import extensions.runIn
import extensions.show
import extensions.showKeyboard

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import listeners.DialogListener

import mappers.Checks

import app.notifications.NotificationsFragment

import pageinfo.PageInfoFragment

import evtaria.EvtaRiaFragment

import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem

import results.Resource

import runnables.ToggleRunnable

import scrolling.ScrollHolder
import scrolling.ScrollMode

import app.search.SearchFragment

import app.security.PasswordComplexity
import app.security.PasswordDialogClickListener
import app.security.PasswordFragmentUIModel

import share.ShareItemNavGraph

import app.teaser.TeaserAutoScrollJob
import app.teaser.TeaserWidgetView

import app.timeline.TimelineFragment

import app.timeline.detail.TimelineDetailsFragment
import app.timeline.detail.TimelineSharedPostFragment

import utils.dpToPx
import utils.toCssColor

/**
 * Works as a single callback class for many call sites: type picks the branch, and target and
 * extra are read only by that branch. All three fields are fixed at construction, so one instance
 * always runs the same branch. Because every branch casts blindly, a target, extra or arg of the
 * wrong runtime type throws ClassCastException when invoked, not when built.
 */
class ViewActionLambda(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : (Any?) -> Any? {

    /**
     * Dispatches on type, using arg as the per-call input. Every branch except 22 ends by
     * returning Unit, whatever work it did.
     */
    override fun invoke(arg: Any?): Any? {
        when (type) {
            0 -> {
                val data2: androidx.lifecycle.t0_2<Any?> = target as androidx.lifecycle.s0_2<Any?>
                val viewModel: BlogArticleDetailsViewModel = extra as BlogArticleDetailsViewModel
                // Only the data of the resource is read; a null page means the branch does
                // nothing, so a loading or failed resource leaves both the target and the view
                // model untouched.
                val page = (arg as Resource).getData() as Page?
                if (page != null) {
                    // The page is converted with Checks.toUiModel before it is passed to the
                    // target, and its loadPerApp value goes separately to the view model.
                    data2.m(Checks.toUiModel(page))
                    viewModel.loadPerApp.j(page.loadPerApp)
                }
            }
            1 -> {
                val response: NotificationTargetResponse = target as NotificationTargetResponse
                val fragment: NotificationsFragment = extra as NotificationsFragment
                val news: NewsEntity = arg as NewsEntity
                val subCommentId = response.params.subCommentId
                // Three outcomes: a null subCommentId gives null, an empty one gives false, and a
                // non-empty one such as "42" gives true; all three are forwarded to openNews with
                // the notification's id.
                val hasSubComment: Boolean? = if (subCommentId != null) subCommentId.length > 0 else null
                fragment.navigator.openNews(news, hasSubComment, response.params.id)
            }
            2 -> {
                val fragment: TimelineFragment = target as TimelineFragment
                val item: TimelineUIListItem = extra as TimelineUIListItem
                val confirmed: Boolean = arg as Boolean
                // A confirmed choice opens the page only when the timeline item carries data with
                // a page id; with no id the confirmation does nothing visible here.
                if (confirmed) {
                    val navigator = fragment.navigator
                    val pageId = item.timelineItem.data?.page?.id
                    if (pageId != null) {
                        navigator.openPage(pageId)
                    }
                } else {
                    fragment.onOpenPageDeclined()
                }
                // Runs on both the confirmed and declined paths, with the fragment passed in,
                // after the choice has been handled.
                fragment.viewModel.pageRequest.l(fragment)
            }
            3 -> {
                val activity: TimelineDetailsActivity = target as TimelineDetailsActivity
                val fragment: CommentsFragment = extra as CommentsFragment
                val response: LikeCountResponse? = arg as LikeCountResponse?
                if (response != null) {
                    val commentsFragment =
                        activity.E0.C().D(R.id.commentsFragment) as CommentsFragment
                    val count = response.count
                    commentsFragment.binding.socialComponents.setLikeCount(count)
                    val socialComponents: SocialComponents2 = fragment.binding.socialComponents
                    val likedBySender = response.likedBySender
                    // The reaction display combines the sender's reaction, the reactions the view
                    // model offers and whether the sender liked the item.
                    socialComponents.updateReaction(
                        response.senderReaction,
                        fragment.viewModel.availableReactions(),
                        likedBySender
                    )
                    fragment.binding.socialComponents.setLikeCount(response.count)
                }
            }
            4 -> {
                val fragment: TimelineDetailsFragment = target as TimelineDetailsFragment
                val timeline: TimelineEntity = extra as TimelineEntity
                val position: Int = arg as Int
                val viewModel: TimelineDetailsViewModel = fragment.viewModel
                // Cases 4 and 5 make the same view model call with the timeline entity and the
                // position arg; they differ only in which fragment type supplies the view model.
                viewModel.onTimelineItemAction(timeline, position)
            }
            5 -> {
                val fragment: TimelineSharedPostFragment = target as TimelineSharedPostFragment
                val timeline: TimelineEntity = extra as TimelineEntity
                val position: Int = arg as Int
                val viewModel: TimelineDetailsViewModel = fragment.viewModel
                viewModel.onTimelineItemAction(timeline, position)
            }
            6 -> {
                val activity: ShareItemActivity = target as ShareItemActivity
                val navController: u8.c0_2 = extra as u8.c0_2
                val builder: u8.a0_2 = arg as u8.a0_2
                // Destinations of the share flow
                val shareMessage = ShareItemNavGraph(activity, navController, 0)
                // The builder receives two entries keyed by the route strings share_message and
                // select_target; both wrap a ShareItemNavGraph built from the same activity and
                // controller and told apart only by the index 0 or 1.
                androidx.lifecycle.p1_2.F(builder, "share_message", k2.c_2(true, 1915556458, shareMessage))
                val selectTarget = ShareItemNavGraph(activity, navController, 1)
                androidx.lifecycle.p1_2.F(builder, "select_target", k2.c_2(true, -2018746669, selectTarget))
            }
            7 -> {
                val fragment: ConsentFragment = target as ConsentFragment
                val binding: ConsentBinding = extra as ConsentBinding
                val visible: Boolean = arg as Boolean
                // The toggle is wrapped in a runnable and handed to runOnUiThread, so the
                // binding's views change on the main thread whatever thread delivered the
                // visibility flag.
                fragment.J0().runOnUiThread(ToggleRunnable(visible, 4, binding))
            }
            8 -> {
                val fragment: EvtaRiaFragment = target as EvtaRiaFragment
                val binding: PageBinding = extra as PageBinding
                val itemList: x8.t4_2 = arg as x8.t4_2
                // The view model's load state is mapped to an ordinal: 0 and 2 hide the progress
                // bar (visibility 8 is GONE), 1 shows it (0 is VISIBLE), and only 2 shows the list
                // and applies the new items.
                when (g0.s_2.x(fragment.viewModel.loadState).ordinal) {
                    0 -> {
                        binding.progressBar.setVisibility(8)
                    }
                    1 -> {
                        binding.progressBar.setVisibility(0)
                    }
                    2 -> {
                        binding.progressBar.setVisibility(8)
                        val rvPageList: RecyclerView = binding.evtaRiaRecyclerView
                        rvPageList.setVisibility(0)
                        // Only follow new items to the top when the list was already at the top
                        val shouldScrollToTop: Boolean =
                            !rvPageList.canScrollVertically(-1) && fragment.adapter.M.c() > 0
                        fragment.adapter.y(itemList)
                        if (shouldScrollToTop) {
                            rvPageList.runIn(RecyclerViewAction(24))
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Runs after every load state, so the refreshing flag is reset whether the branch
                // showed data or only toggled the progress bar.
                fragment.viewModel.refreshing.j(false)
            }
            9 -> {
                val fragment: PageInfoFragment = target as PageInfoFragment
                val privacy: String = extra as String
                val subscriptions: String = arg as String
                val textView: TextView = fragment.binding.privacyText
                // The privacy and subscriptions strings fill the two arguments of one formatted
                // resource; if the Y() lookup or its resources are null, the text is set to null
                // and the view is cleared.
                textView.setText(
                    fragment.Y()?.getResources()?.getString(
                        R.string.page_privacy_and_subscriptions,
                        privacy,
                        subscriptions
                    )
                )
            }
            10 -> {
                val activity: EvtaRiaDetailActivity =
                    target as EvtaRiaDetailActivity
                val privacy: String = extra as String
                val subscriptions: String = arg as String
                // Same formatting as case 9, but taken straight from the activity, so no null path
                // exists.
                activity.binding.privacyText.setText(
                    activity.getString(
                        R.string.page_privacy_and_subscriptions,
                        privacy,
                        subscriptions
                    )
                )
            }
            11 -> {
                val fragment: SearchFragment = target as SearchFragment
                val searchBinding: SearchBinding = extra as SearchBinding
                val itemList: x8.t4_2 = arg as x8.t4_2
                // The items are applied before the empty check, so the adapter always matches the
                // latest result, including an empty one.
                fragment.adapter.y(itemList)
                // An empty result fades the list out and shows the no-result text; any non-empty
                // result does the reverse.
                if (itemList.isEmpty()) {
                    val rvSearch: RecyclerView = searchBinding.searchRecyclerView
                    rvSearch.fadeOut()
                    val tvNoResult: TextView = searchBinding.searchNoResultState
                    tvNoResult.show()
                } else {
                    val rvSearch: RecyclerView = searchBinding.searchRecyclerView
                    rvSearch.show()
                    val tvNoResult: TextView = searchBinding.searchNoResultState
                    tvNoResult.fadeOut()
                }
            }
            12 -> {
                val passwordBinding: PasswordBinding = target as PasswordBinding
                val fragment: PasswordFragment = extra as PasswordFragment
                val passwordComplexity: PasswordComplexity? = arg as PasswordComplexity?
                when (passwordComplexity) {
                    PasswordComplexity.LOW -> {
                        passwordBinding.inputPassword.setVisibility(8)
                        val inputPin: PinView = passwordBinding.inputPin
                        inputPin.setVisibility(0)
                        inputPin.setItemCount(4)
                        // The keyboard opens only while the lock state is not active, so a locked
                        // screen does not raise it.
                        if (!fragment.viewModel.lockState.isActive()) inputPin.showKeyboard()
                    }
                    PasswordComplexity.MEDIUM -> {
                        passwordBinding.inputPassword.setVisibility(8)
                        val inputPin: PinView = passwordBinding.inputPin
                        inputPin.setVisibility(0)
                        inputPin.setItemCount(6)
                        if (!fragment.viewModel.lockState.isActive()) inputPin.showKeyboard()
                    }
                    PasswordComplexity.HIGH -> {
                        passwordBinding.inputPin.setVisibility(8)
                        val inputPassword = passwordBinding.inputPassword
                        inputPassword.setVisibility(0)
                        if (!fragment.viewModel.lockState.isActive()) {
                            inputPassword.showKeyboard()
                        }
                    }
                    else -> {}
                }
                // Both inputs are cleared whichever one is visible, so stale digits or text never
                // carry over when the complexity or the step changes.
                passwordBinding.inputPin.setText(null)
                passwordBinding.inputPassword.getEditText()?.setText(null)
                // The step ordinal picks the title: 0 asks for a new value, 1 asks to re-enter it,
                // and any other step asks for the existing one; HIGH complexity uses password
                // wording and every other complexity, null included, uses passcode wording.
                val title: String = when (fragment.step.ordinal) {
                    0 -> {
                        if (fragment.complexity == PasswordComplexity.HIGH) {
                            fragment.e0(R.string.security_enter_new_password)
                        } else {
                            fragment.e0(R.string.security_enter_new_passcode)
                        }
                    }
                    1 -> {
                        if (fragment.complexity == PasswordComplexity.HIGH) {
                            fragment.e0(R.string.security_re_enter_password)
                        } else {
                            fragment.e0(R.string.security_re_enter_passcode)
                        }
                    }
                    else -> {
                        if (fragment.complexity == PasswordComplexity.HIGH) {
                            fragment.e0(R.string.security_enter_password)
                        } else {
                            fragment.e0(R.string.security_enter_passcode)
                        }
                    }
                }
                passwordBinding.titleText.setText(title)
                // Any previous error message is cleared so it does not outlive the input it
                // referred to.
                passwordBinding.errorText.setText("")
                // Called last, after the inputs, title and error text have been reset.
                fragment.updateState()
            }
            13 -> {
                val materialButton: MaterialButton = target as MaterialButton
                val fragment: PasswordFragment = extra as PasswordFragment
                val passwordDialogLabels: PasswordDialogLabels = arg as PasswordDialogLabels
                val context = materialButton.getContext()
                // The dialog builder takes the button's context and the destructive alert theme,
                // so the dialog follows the screen the button lives in.
                val builder: lj.b_2 = lj.b_2(
                    context,
                    R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying
                ).f(passwordDialogLabels.title)
                // The label message is written straight into a field of the builder's a member,
                // not through a builder call.
                builder.a.f = passwordDialogLabels.message
                val passwordDialogClickListener = PasswordDialogClickListener(fragment, 2)
                // The positive text is paired with a PasswordDialogClickListener bound to the
                // fragment, and the negative text with a DialogListener; neither label text is
                // checked for null or empty here.
                builder.e(passwordDialogLabels.positiveText, passwordDialogClickListener)
                val listener = DialogListener(8)
                builder.d(passwordDialogLabels.negativeText, listener)
                builder.c()
            }
            14 -> {
                val securityViewModel: SecurityViewModel = target as SecurityViewModel
                val unlockRequest: String? = extra as String?
                val value: String? = arg as String?
                securityViewModel.unlockState.m(
                    PasswordFragmentUIModel(
                        unlockRequest!!,
                        value!!
                    )
                )
            }
            15 -> {
                val b2: AcceptTermsBinding = target as AcceptTermsBinding
                val acceptTermsActivity: AcceptTermsActivity = extra as AcceptTermsActivity
                val termsResponse: TermsResponse = arg as TermsResponse
                b2.toolbar.setTitle(termsResponse.title)
                val text = termsResponse.text
                // A null or empty terms text leaves the web view unloaded; the toolbar title above
                // is set in every case.
                if (text != null && text.length > 0) {
                    val webView: WebView = b2.webView
                    val str =
                        "https://" + acceptTermsActivity.sharedPrefsStorage.domain + "/"
                    val termsResponseText = termsResponse.text
                    // The colors are read as strings from color resources and turned into CSS
                    // values by toCssColor before they go into the inline style block.
                    val colorPrimaryDark =
                        acceptTermsActivity.getResources().getString(R.color.action_color)
                    val colorPrimary =
                        acceptTermsActivity.getResources().getString(R.color.n600)
                    val colorAccent =
                        acceptTermsActivity.getResources().getString(R.color.n35)
                    val colorPrimaryDarkStr = toCssColor(colorPrimaryDark)
                    val colorAccentStr = toCssColor(colorAccent)
                    val colorPrimaryStr = toCssColor(colorPrimary)
                    val builder: StringBuilder = StringBuilder()
                    builder.append("<html>\n")
                    builder.append("    <head>\n")
                    builder.append("        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n")
                    builder.append("        <link rel=\"stylesheet\" href=\"styles.css\">\n")
                    builder.append("        <link rel=\"stylesheet\" href=\"https://fonts.googleapis.com/css?family=Source+Sans+Pro\" type=\"text/css\">\n")
                    builder.append("    </head>\n")
                    builder.append("    <style>\n")
                    builder.append("        :root { --link-color: ")
                    builder.append(colorPrimaryDarkStr)
                    builder.append("; }\n")
                    builder.append(" a:visited { color: green !important; }")
                    builder.append("        video { background-color: ")
                    builder.append(colorAccentStr)
                    builder.append("; }\n")
                    builder.append("        body  { background-color: white; font-family: Source Sans Pro; font-size: 1em; color: ")
                    builder.append(colorPrimaryStr)
                    builder.append("; }\n")
                    builder.append("    </style>\n")
                    builder.append("    <div class=\"fr-view\">")
                    // The terms text is inserted as raw HTML inside the fr-view div, without
                    // escaping, so its markup is rendered as is.
                    builder.append(termsResponseText)
                    builder.append("</div>\n")
                    builder.append("    </body>\n")
                    builder.append("</html>")
                    webView.loadDataWithBaseURL(
                        str,
                        builder.toString(),
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
            16 -> {
                val settings: WidgetSettings.TeaserWidgetSettings =
                    target as WidgetSettings.TeaserWidgetSettings
                val widgetView: TeaserWidgetView = extra as TeaserWidgetView
                val visible: Boolean = arg as Boolean
                if (visible) {
                    // Restart auto scrolling only when there is more than one teaser
                    if (settings.teasers.size > 1) {
                        // The old job is cancelled before a new SupervisorJob replaces it, so a
                        // scroll loop tied to the earlier job does not keep running beside the new
                        // one.
                        widgetView.scrollJob.cancel()
                        widgetView.scrollJob = SupervisorJob()
                        widgetView.launch(block = TeaserAutoScrollJob(settings, widgetView))
                    }
                }
                // Stored on both paths; becoming hidden updates this flag but does not cancel the
                // scroll job here.
                widgetView.visibleToUser = visible
            }
            17 -> {
                val storage: SharedPrefsStorage = target as SharedPrefsStorage
                val resumeListener: () -> Any? = extra as () -> Any?
                val token: String = arg as String
                // The token is stored before the listener runs, so anything the listener reads
                // from storage already sees the new token.
                storage.firebaseToken = token
                resumeListener.invoke()
            }
            18 -> {
                val liveData: androidx.lifecycle.s0_2<Any?> = target as androidx.lifecycle.s0_2<Any?>
                val observer: androidx.lifecycle.o0_2<Any?> = extra as androidx.lifecycle.o0_2<Any?>
                liveData.m(arg as DownloadState)
                // The download state is passed on first, and only then is the observer handed to
                // o, in that order.
                liveData.o(observer)
            }
            19 -> {
                val service: WebSocketService = target as WebSocketService
                val response: WebSocketChannelStatusUpdatedContentResponse =
                    extra as WebSocketChannelStatusUpdatedContentResponse
                val updated: Boolean = arg as Boolean
                // The unread count is saved only when the update flag is true; a false flag
                // ignores the response completely.
                if (updated) {
                    val repository = service.channelRepository
                    repository.saveUnreadMessageCount(
                        service.channelStatusUpdatedResponseConverter.convert(response)
                    )
                }
            }
            20 -> {
                val response: ChannelResponse = target as ChannelResponse
                val service: WebSocketService = extra as WebSocketService
                val updatedId: Long = arg as Long
                // The channel is saved only when the incoming updatedId is strictly newer: 12
                // against a stored 10 is saved, while 10 against 10 or 9 against 10 is skipped.
                if (response.updatedId > updatedId) {
                    service.channelRepository.saveChannels(listOf(response))
                }
            }
            21 -> {
                val service: WebSocketService = target as WebSocketService
                val channelId: String = extra as String
                val channel: ChannelEntity = arg as ChannelEntity
                // The channel record is always deleted; its messages are removed as well only for
                // GROUP channels.
                service.channelRepository.deleteChannel(channelId)
                if (channel.type == ChannelType.GROUP) {
                    service.messageDaoWrapper.deleteMessages(channelId)
                }
            }
            22 -> {
                val contactsDataSource: ContactsDataSource = target as ContactsDataSource
                val range: a2.s2_2 = extra as a2.s2_2
                // The only branch that returns a value: the result of loadRange for the bounds
                // held in the range's a and b fields.
                return contactsDataSource.loadRange(range.a, range.b)
            }
            23 -> {
                val callback: mi.f_2<Any?> = target as mi.f_2<Any?>
                val dataSource: ContactsDataSource = extra as ContactsDataSource
                val list: List<Any?>? = arg as List<Any?>?
                if (list != null) {
                    callback.e(list)
                } else {
                    dataSource.c()
                }
            }
            24 -> {
                val itemList: x8.t4_2 = target as x8.t4_2
                val holder: ScrollHolder = extra as ScrollHolder
                // Both conditions must hold: the value from the list's M.a() must be above zero
                // and the holder must be in SCROLL_TO_FIRST_POSITION mode before n0 is called with
                // position 0.
                if (itemList.M.a() > 0 && holder.mode == ScrollMode.SCROLL_TO_FIRST_POSITION) {
                    holder.recyclerView.n0(0)
                }
            }
            25 -> {
                val styleDocsView: AttachmentDocs = target as AttachmentDocs
                val observer: androidx.lifecycle.o0_2<Any?> = extra as androidx.lifecycle.o0_2<Any?>
                val state: DownloadState = arg as DownloadState
                styleDocsView.downloadState.m(state)
                // Stop observing once the download has finished
                if (state == Completed || state == Failed) {
                    styleDocsView.downloadState.o(observer)
                }
            }
            26 -> {
                val context: Context = target as Context
                val callback: Function1<MenuItem, Unit> =
                    extra as Function1<MenuItem, Unit>
                val menuItem: MenuItem = arg as MenuItem
                // The spinner starts hidden (visibility 8 is GONE), so the menu item shows nothing
                // until other code makes it visible.
                val loading: LoadingIndicator = LoadingIndicator(context, null, 0)
                loading.setVisibility(8)
                loading.setImageResource(R.drawable.spinner)
                // 18 dp is turned into pixels once and used for both width and height, giving a
                // square spinner whatever the screen density.
                val mMinWidth: Int = dpToPx(18)
                val layoutParamsGenerateRawLayoutParams: ViewGroup.LayoutParams? =
                    loading.getLayoutParams()
                var layoutParamsGenerateRawLayoutParams2: ViewGroup.LayoutParams? =
                    layoutParamsGenerateRawLayoutParams
                // Existing layout params are resized in place; when the view has none, square
                // params of the same size are created.
                if (layoutParamsGenerateRawLayoutParams2 != null) {
                    layoutParamsGenerateRawLayoutParams2.width = mMinWidth
                    layoutParamsGenerateRawLayoutParams2.height = mMinWidth
                } else {
                    layoutParamsGenerateRawLayoutParams2 = ViewGroup.LayoutParams(
                        mMinWidth,
                        mMinWidth
                    )
                }
                loading.setLayoutParams(layoutParamsGenerateRawLayoutParams2)
                // The spinner is attached as the menu item's action view before the callback runs,
                // so the callback receives the item with the spinner already set.
                menuItem.setActionView(loading)
                callback.invoke(menuItem)
            }
            else -> {
                // Any type not matched above lands here: target is the header name, extra its
                // value, and arg the headers object to append to.
                val name: String = target as String
                val value: String = extra as String
                val headers: bo.u_2 = arg as bo.u_2
                headers.append(name, value)
            }
        }
        return Unit
    }
}
