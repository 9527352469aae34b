/*
 * A single Function1 stands in for about thirty small callbacks, and its integer kind picks which
 * body runs. Each instance captures two values, target and extra. The chosen branch casts them,
 * and the call argument p1, to the types that body expects. So whoever builds an instance must
 * pair the kind with matching objects, or the cast throws ClassCastException when it is invoked.
 * Most branches update views, observers or view-model state and return Unit. Kinds 0, 8, 10, 11,
 * 16 and 17 return a computed value that the caller uses, for example a disposable, a query result
 * or a status.
 */
package unnamed

import actions.ViewAction
import android.net.Uri
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import apps.AppsFragment
import bindings.ActiveGroupsBinding
import bindings.AppsBinding
import bindings.CategoryChipBinding
import bindings.CommunitiesActivityBinding
import bindings.CommunityInfoBinding
import bindings.FileDetailsOverviewPageLayoutBinding
import bindings.SearchHeaderBinding
import bindings.WikiListBinding
import browse.BrowseCommunitiesFragment
import browse.CommunityClickListener
import browse.CommunityInfoFragment
import chat.FilePreviewHolder
import chat.MessagesController
import chat.RefreshUnmoderateTask
import chat.ScrollMode
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelGroupDetailsViewModel
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelContactsListViewModel
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsViewModel
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.EventStatus
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.CustomFieldResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import common.FragmentClickListener
import common.FunctionObserver
import common.PairClickListener
import contactapps.ContactAppItem
import contactapps.ContactAppsFragment
import contacts.SelectLambda
import download.AlreadyDownloaded
import download.DownloadState
import download.DownloadStates
import download.Downloaded
import download.hasScrolled
import eventlist.EventsFragment
import events.EventController
import events.EventRowLambda
import events.LoadEventTask
import files.DownloadStatus
import formatting.formatDate
import functions.RxFunction
import homefeed.HomeFeedFragment
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.launch
import models.ChannelMember
import models.ContactItem
import models.EventItem
import models.MessageResult
import resource.Loading
import resource.Resource
import resource.Success
import screen.ContentState
import search.GlobalSearchTranslationsUIModel
import search.SearchFragment
import search.SearchObserver
import app.model.SearchType
import storage.PreviewItem
import ui.doAfterLayout
import ui.setVisible
import usergroups.UserGroupsContent
import usergroups.UserGroupsFragment
import wiki.TripleLambda
import app.ui.actions.WikiArticleFragment
import wiki.WikiClickListener
import wiki.WikiLambda
import wiki.WikiListFragment
import wiki.WikiRevisionObserver
import wiki.WikiRunnable

/** Runs one of several small callbacks, chosen by [kind], on [target] and [extra]. */
class MultiLambda(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : Function1<Any?, Any?> {

    /**
     * Stores model as target and imageUri as extra under kind 29, which has no explicit branch and
     * so reaches the else branch; that branch reads extra as State<Uri?>, which a MutableState
     * satisfies.
     */
    constructor(imageUri: MutableState<Uri?>, model: CreatePollOrKudosViewModel) : this(29, model, imageUri)

    /**
     * Generic casts such as List<AppResponse> check only the raw type at runtime, so a wrong
     * element type fails later, where an element is used, not here.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Meant as a DisposableEffect body: it adds a global layout listener to root and returns a
        // MultiDisposable holding the same root and the very listener instance, since a
        // ViewTreeObserver removal needs that exact object.
        0 -> {
            val root = target as View
            val layoutState = extra as MutableState<Boolean>
            p1 as DisposableEffectScope
            val listener = HomeViewModel2(root, layoutState)
            root.viewTreeObserver.addOnGlobalLayoutListener(listener)
            MultiDisposable(0, root, listener)
        }
        // An empty list shows the empty view and any other list hides it, but the list is
        // submitted in both cases, so an empty emission also clears the adapter.
        1 -> {
            val binding = target as AppsBinding
            val fragment = extra as AppsFragment
            val items = p1 as List<AppResponse>
            if (items.isEmpty()) binding.emptyView.visibility = View.VISIBLE else binding.emptyView.visibility = View.GONE
            fragment.appsAdapter.submitList(items)
            Unit
        }
        // The flag is set only after onDismiss returns, so an exception thrown inside onDismiss
        // leaves it unchanged.
        2 -> {
            val onDismiss = target as (String) -> Unit
            val isNewAppItemAdded = extra as MutableState<Boolean>
            onDismiss(p1 as String)
            isNewAppItemAdded.value = true
            Unit
        }
        // Visibility toggles go through fragment.binding, while the swipe-to-refresh state is read
        // from the binding passed as extra; both must refer to the same screen.
        3 -> {
            val fragment = target as WikiListFragment
            val binding = extra as WikiListBinding
            val articles = p1 as x8.t4_2<WikiArticle>
            if (!articles.isEmpty()) {
                fragment.listAdapter.submitList(articles)
                fragment.binding.list.visibility = View.VISIBLE
                fragment.binding.emptyView.visibility = View.GONE
                fragment.binding.progress.visibility = View.GONE
            } else {
                fragment.binding.list.visibility = View.GONE
                fragment.binding.emptyView.visibility = View.VISIBLE
                // The progress indicator is hidden on both paths.
                fragment.binding.progress.visibility = View.GONE
            }
            // Runs after either branch, so the refresh spinner stops whether or not any articles
            // arrived.
            if (binding.swipeRefresh.isRefreshing) binding.swipeRefresh.isRefreshing = false
            Unit
        }
        // p1 pairs the wiki app resource (first) with the article resource (second); the
        // visibility part runs on every emission, the one-time binding below only once.
        4 -> {
            val fragment = target as WikiArticleFragment
            val wasArticleLoaded = extra as Boolean?
            val articleState = p1 as Pair<Resource<*>?, Resource<*>?>
            val wikiAppState = articleState.first
            val wikiArticleState = articleState.second
            // showEmpty is true when the article resource is null or carries no data; for example,
            // data with a null author keeps the actions bar, content and divider visible but hides
            // authorRow.
            val showEmpty = (wikiArticleState?.dataOrNull() as WikiArticle?) == null
            val showLastEdited = (wikiArticleState?.dataOrNull() as WikiArticle?)?.author != null
            with(fragment.binding()) {
                errorView.visibility = if (wikiArticleState?.error != null) View.VISIBLE else View.GONE
                actionsBar.visibility = if (showEmpty) View.GONE else View.VISIBLE
                authorRow.visibility = if (!showEmpty && showLastEdited) View.VISIBLE else View.GONE
                contentView.visibility = if (showEmpty) View.GONE else View.VISIBLE
                divider.visibility = if (showEmpty) View.GONE else View.VISIBLE
            }
            // wikiApp is refreshed on every emission, even after the article has been bound.
            val wikiApp = wikiAppState?.dataOrNull() as AppResponse?
            fragment.wikiApp = wikiApp

            // isArticleBound turns true only once an article item exists, so an emission where the
            // app has arrived but the article data is still null is retried on the next emission
            // instead of being lost.
            if (!fragment.isArticleBound && wikiApp != null && wikiArticleState != null) {
                val item = wikiArticleState.dataOrNull() as WikiArticle?
                if (item != null) {
                    fragment.isArticleBound = true
                    fragment.article = item

                    // Observers registered inside this guarded block are added once per fragment
                    // instance instead of once per emission.
                    fragment.viewModel().headerState.observe(fragment.viewLifecycleOwner, FunctionObserver(6, WikiLambda(fragment, 7)))

                    with(fragment.binding()) {
                        // A missing modified time gives an empty lastEdited text rather than a
                        // stale one.
                        fragment.article?.let { article ->
                            lastEdited.text = article.modified?.let { modified ->
                                formatDate(modified, fragment.resources)
                            } ?: ""
                            title.text = article.title
                        }
                    }

                    // A null author hides authorRow; any typeName other than the handled ones
                    // leaves the avatar unloaded, yet the row still receives the click listener
                    // below.
                    if (fragment.article?.author == null) {
                        fragment.binding().authorRow.visibility = View.GONE
                    } else {
                        // For "user" the avatar comes from the article's author; for "page" and
                        // "workspace" it comes from fragment.sender, and the badge shows only when
                        // sender.showBadge is true.
                        when (fragment.article?.author?.typeName) {
                            "user" -> {
                                fragment.article?.author?.let {
                                    with(fragment.binding()) {
                                        fragment.imageLoader.load(
                                            it.imageUrls.avatar,
                                            it.displayNameInitials,
                                            it.color,
                                            avatar.image,
                                            avatar.initials
                                        )
                                        pageBadge.visibility = View.GONE
                                        authorName.text = it.displayName
                                        fragment.viewModel().authorAvatarState.observe(
                                            fragment.viewLifecycleOwner,
                                            FunctionObserver(6, TargetLambda(this, 7))
                                        )
                                    }
                                }
                            }
                            "page", "workspace" -> {
                                with(fragment.binding()) {
                                    fragment.imageLoader.load(
                                        fragment.sender?.imageUrls?.avatar,
                                        fragment.sender?.displayNameInitials,
                                        fragment.sender?.color,
                                        avatar.image,
                                        avatar.initials
                                    )
                                    pageBadge.visibility =
                                        if (fragment.sender?.showBadge == true) View.VISIBLE else View.GONE
                                    fragment.viewModel().pageBadgeState.observe(
                                        fragment.viewLifecycleOwner,
                                        FunctionObserver(6, TargetLambda(pageBadge, 8))
                                    )
                                }
                            }
                        }

                        // The click listener is attached only on the non-null author path.
                        fragment.binding().authorRow.setOnClickListener(WikiClickListener(fragment, 3))
                    }

                    fragment.showArticle(item)

                    // A missing senderId is passed on as an empty string rather than null.
                    val senderId = item.senderId ?: ""

                    fragment.viewModel().repository.observeTarget(
                        item.appId,
                        senderId,
                        item.id,
                        true
                    ).observe(fragment.viewLifecycleOwner, FunctionObserver(6, WikiLambda(fragment, 8)))

                    // The comments child fragment is optional here; when it is absent, the article
                    // binding, the comment refresh and the reactions button update are all
                    // skipped.
                    val commentsFragment: CommentsFragment? =
                        fragment.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment?
                    if (commentsFragment != null) {
                        commentsFragment.bindArticle(item)
                        fragment.refreshComments()
                        commentsFragment.binding().socialBar.binding.reactionsButton.visibility =
                            if (commentsFragment.viewModel().canReact()) View.VISIBLE else View.GONE
                    }

                    // Comparing with true makes a null flag act like false; comments open only
                    // when the article permits commenting, and mainCommentId from the arguments
                    // may be null.
                    if (wasArticleLoaded == true) {
                        val permission = item.permissions
                        if (permission != null && permission.comment == true) {
                            val mainCommentId = fragment.arguments?.getString("mainCommentId")
                            fragment.navigator().openComments(mainCommentId, false, true)
                        }
                    }

                    // The runnable is posted to scrollContainer with a 100 ms delay instead of
                    // running now.
                    fragment.binding().scrollContainer.postDelayed(WikiRunnable(fragment, 1), 100L)

                    // revisionNumber and appId are captured at bind time, so the revision observer
                    // keeps comparing against these values even if a later article emission
                    // changes them.
                    val revisionNumber = item.revisionNumber
                    val appId = item.appId
                    fragment.viewModel().revisionState.observe(
                        fragment.viewLifecycleOwner,
                        FunctionObserver(6, WikiRevisionObserver(fragment, revisionNumber, appId, 0))
                    )

                    fragment.viewModel().detailsState.observe(
                        fragment.viewLifecycleOwner,
                        FunctionObserver(6, WikiLambda(fragment, 9))
                    )
                }
            }

            Unit
        }
        // Acts only in SCROLL_TO_FIRST_UNREAD_MESSAGE mode; a negative index is clamped to 0 (for
        // example, -1 scrolls to 0 and 7 scrolls to 7).
        5 -> {
            val messagesController = target as MessagesController
            val smartScrollToItem = extra as Int?
            p1 as android.view.View
            if (messagesController.scrollMode == ScrollMode.SCROLL_TO_FIRST_UNREAD_MESSAGE) {
                val scrollToItem = if (smartScrollToItem!! >= 0) smartScrollToItem else 0
                messagesController.scrollTo(scrollToItem)
                // Switching the mode makes this branch act at most once until something sets the
                // unread mode again; it also leaves the controller in the mode that kind 6 checks
                // for.
                messagesController.scrollMode = ScrollMode.SCROLL_TO_LAST_MESSAGE
            }
            Unit
        }
        // Scrolls to index 0 only while the controller is in SCROLL_TO_LAST_MESSAGE mode, the mode
        // kind 5 switches to after its first jump.
        6 -> {
            val chatMessages = target as x8.t4_2<*>
            val messagesController = extra as MessagesController
            p1 as android.view.View
            if (chatMessages.M.a() > 0 && messagesController.scrollMode == ScrollMode.SCROLL_TO_LAST_MESSAGE) {
                messagesController.scrollTo(0)
            }
            Unit
        }
        // The refresh runs in viewModelScope, so it is cancelled if the view model is cleared
        // before it finishes.
        7 -> {
            val viewModel = target as ChannelViewModel
            val moderatedMemberId = extra as String
            p1 as Unit
            viewModel.showProgress.j(false)
            viewModel.viewModelScope.launch(
                block = RefreshUnmoderateTask(viewModel, moderatedMemberId, null)
            )
            Unit
        }
        // Returns a value instead of Unit; position 0 takes the first path, and any other position
        // is turned into a zero-based row offset for the message id lookup.
        8 -> {
            val messageListResult = target as MessageResult
            val viewModel = extra as ChannelViewModel
            val count = p1 as Long
            val emit = if (messageListResult.position == 0L) {
                xo.h_2.i("")
            } else {
                val contactId = viewModel.session.contactId()
                // The offset is position minus one, capped at the last row; for example, position
                // 5 with count 3 gives offset 2, and position 2 with count 10 gives offset 1.
                val offset = if (messageListResult.position > count) count - 1 else messageListResult.position - 1
                viewModel.messageRepository.messageDao.getMessageIdAtOffset(offset, viewModel.channelId, contactId)
            }
            emit
        }
        // The preview is shown only for the finished or cached states; any other download state is
        // ignored.
        9 -> {
            val filePreviewHolder = target as FilePreviewHolder
            val item = extra as PreviewItem
            val state = p1 as DownloadState
            if (state == DownloadStates.finished || state == DownloadStates.cached) filePreviewHolder.showPreview(item.uri)
            Unit
        }
        // Returns the repository call's result; when members has no value, the group is updated
        // with an empty id list.
        10 -> {
            val viewModel = target as ChannelGroupDetailsViewModel
            val groupName = extra as String
            p1 as Unit

            viewModel.groupRepository.updateGroup(
                viewModel.channelId,
                groupName,
                (viewModel.members.value as x8.t4_2<ChannelMember>?)
                    ?.map { it.id } ?: emptyList())
        }
        // Only Downloaded and AlreadyDownloaded count as success and fire the callback; every
        // other state returns NOT_DOWNLOADED without calling it.
        11 -> {
            val fileDownloadComplete = target as (Attachment) -> Unit
            val file = extra as Attachment
            val state = p1 as DownloadState
            if (state != Downloaded && state != AlreadyDownloaded) {
                DownloadStatus.NOT_DOWNLOADED
            } else {
                fileDownloadComplete(file)
                DownloadStatus.SUCCESS
            }
        }
        // A null or empty community list maps to EMPTY and any non-empty list to FILLED, so
        // screenState here only ever takes those two values.
        12 -> {
            val browseCommunitiesFragment = target as BrowseCommunitiesFragment
            val binding = extra as CommunitiesActivityBinding
            val screen = p1 as x8.t4_2<Community>?
            val screenState = if (screen != null && !screen.isEmpty()) ContentState.FILLED else ContentState.EMPTY
            // Branches follow the declaration order of ContentState
            when (screenState.ordinal) {
                0 -> binding.header.visibility = View.GONE
                1 -> {
                    // The hint and filters are decided only when isRefreshing is exactly false; a
                    // null value takes the else path and hides both, just as an active refresh
                    // does.
                    if (browseCommunitiesFragment.viewModel().isRefreshing.value == false) {
                        // The invitations view shows the hint and hides the filters; every other
                        // local type does the reverse.
                        binding.invitationsHint.visibility = if (browseCommunitiesFragment.viewModel().localType == CommunityLocalType.INVITATIONS) View.VISIBLE else View.GONE
                        binding.filters.visibility = if (browseCommunitiesFragment.viewModel().localType == CommunityLocalType.INVITATIONS) View.GONE else View.VISIBLE
                    } else {
                        binding.invitationsHint.visibility = View.GONE
                        binding.filters.visibility = View.GONE
                    }

                    binding.header.visibility = View.VISIBLE
                    browseCommunitiesFragment.communitiesAdapter.submitList(screen)
                }
                2 -> {
                    binding.header.visibility = View.GONE
                    // isFirstLoaded is computed before submitList, so it sees the adapter's old
                    // item count: true only when the list has not scrolled and already held items.
                    val isFirstLoaded = !binding.communitiesActivityRecycler.hasScrolled() &&
                        browseCommunitiesFragment.communitiesAdapter.itemCount > 0
                    browseCommunitiesFragment.communitiesAdapter.submitList(screen)
                    if (isFirstLoaded) {
                        binding.communitiesActivityRecycler.doAfterLayout(ViewAction(24))
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Runs after every content branch, so the refresh state is reset whatever the list
            // contained.
            browseCommunitiesFragment.viewModel().isRefreshing.j(false)
            Unit
        }
        // The join button gets its text from p1 and a fixed color, and its listener is rebuilt
        // with updatedCommunity, so a click acts on the community captured in this call.
        13 -> {
            val fragment = target as CommunityDetailsActivity
            val updatedCommunity = extra as Community
            val text = p1 as String
            val joinCommunity = fragment.binding().joinButton
            joinCommunity.text = text
            joinCommunity.setTextColor(ContextCompat.getColor(
                joinCommunity.context,
                R.color.n600
            ))
            joinCommunity.setOnClickListener(CommunityClickListener(fragment, updatedCommunity))
            Unit
        }
        // A null community sets name and description to null and the details line to an empty
        // string.
        14 -> {
            val binding = target as CommunityInfoBinding
            val fragment = extra as CommunityInfoFragment
            val communityWithCategories = p1 as Community?

            with(binding) {
                name.text = communityWithCategories?.name
                description.text = communityWithCategories?.description
            }
            binding.details.text =
                if (communityWithCategories == null) {
                    ""
                } else {
                    // memberCount selects the plural form, and its formatted text fills the
                    // placeholder; the details line reads visibility label, dot separator, member
                    // count.
                    val formattedNoMembers =
                        fragment.countFormat.format(communityWithCategories.memberCount)
                    // Public communities use the public label; otherwise visibility "PRIVATE"
                    // selects the private label, and any other value, null included, selects the
                    // protected label.
                    when (communityWithCategories.isPublic) {
                        true -> {
                            fragment.resources
                                .getString(R.string.shared_public) +
                                " ${fragment.getString(R.string.dot)} " +
                                fragment.resources.getQuantityString(
                                    R.plurals.community_members_count,
                                    communityWithCategories.memberCount,
                                    formattedNoMembers
                                )
                        }
                        else -> {
                            fragment.resources
                                .getString(
                                    if (communityWithCategories.visibility == "PRIVATE") {
                                        R.string.shared_private
                                    } else {
                                        R.string.shared_protected
                                    }
                                ) +
                                " ${fragment.getString(R.string.dot)} " +
                                fragment.resources.getQuantityString(
                                    R.plurals.community_members_count,
                                    communityWithCategories.memberCount,
                                    formattedNoMembers
                                )
                        }
                    }
                }
            // The chip container is emptied first so repeated emissions do not stack chips; one
            // chip is then inflated per category and added.
            binding.categories.removeAllViews()
            communityWithCategories?.categories?.forEach { custom ->
                binding.categories.addView(CategoryChipBinding.inflate(fragment.layoutInflater, null, false).also { chip ->
                    chip.label.text = custom.name
                }.root)
            }

            // The settings area appears only when permissions.manage is exactly true; null
            // permissions or a null community hide it.
            fragment.binding().settingsContainerBackground.setVisible(
                communityWithCategories?.permissions?.manage == true
            )

            fragment.binding().settingsTitle = fragment.viewModel.translatedText(R.string.settings_title)

            // setOnClickListener replaces any earlier listener, so repeated emissions leave one
            // settings click handler.
            fragment.binding().settingsButton.setOnClickListener(FragmentClickListener(fragment, 10))
            // This observer is registered on every emission of this callback. Earlier observers
            // for this view are removed first, so only one stays on navigateToSettings.
            fragment.viewModel.navigateToSettings.removeObservers(fragment.viewLifecycleOwner)
            fragment.viewModel.navigateToSettings.observe(
                fragment.viewLifecycleOwner,
                FunctionObserver(23, TargetLambda(binding, 23))
            )

            // The divider shows only when the category list exists and is non-empty.
            binding.categoriesDivider.visibility =
                if (communityWithCategories?.categories?.isNotEmpty() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The notifications button is shown and wired only for APPROVED and ADMIN members;
            // every other status, or a null community, hides it.
            when (communityWithCategories?.membershipStatus) {
                MembershipStatus.APPROVED,
                MembershipStatus.ADMIN -> {
                    binding.notificationsButton.also { button ->
                        button.visibility = View.VISIBLE
                        button.setOnClickListener(PairClickListener(8, fragment, communityWithCategories))
                    }
                }
                else -> binding.notificationsButton.visibility = View.GONE
            }
            Unit
        }
        // The string in p1 is only cast; the URL comes from the current contact's appUrl for the
        // group key, and nothing opens when either the contact or the URL is null.
        15 -> {
            val viewApp = target as ContactAppsFragment
            val group = extra as ContactAppItem
            p1 as String
            val contact = viewApp.viewModel().contact.value as ContactItem?
            if (contact != null) {
                val url = contact.appUrl(group.key)
                if (url != null) viewApp.linkHandler().open(url, viewApp.resources.getString(R.string.shared_choose_app))
            }
            Unit
        }
        // Returns the contact obtained from copy with customFields replaced by the map in p1.
        16 -> {
            val contact = target as ContactItem
            val viewModel = extra as ContactDetailsViewModel
            val updatedCustomFields = p1 as Map<String, CustomFieldResponse>
            val updatedContact = contact.copy(
                customFields = updatedCustomFields
            )
            viewModel.isEditMode.value == true
            updatedContact
        }
        // Returns the result of np.h_2 applied to the repository's select result for this contact.
        17 -> {
            val createChannelContactsListViewModel = target as CreateChannelContactsListViewModel
            val contactsList = extra as ContactItem
            p1 as Unit
            val smartAll = createChannelContactsListViewModel.repository.select(contactsList)

            np.h_2(smartAll, RxFunction(15, SelectLambda(createChannelContactsListViewModel, 3)), 1)
        }
        // An event without a name is opened with an empty title.
        18 -> {
            val fragment = target as EventsFragment
            val event = extra as EventItem
            val calendarEventId = p1 as String
            fragment.navigator().openEvent(calendarEventId, event.name ?: "")
            Unit
        }
        // Adds exactly fmEvents.size rows, and each row's content is built by EventRowLambda from
        // the same list and the status callback, so the row count and the row data come from one
        // list.
        19 -> {
            val fmEvents = target as List<EventItem>
            val setEventStatus = extra as (EventStatus, EventItem) -> Unit
            val scope = p1 as LazyListScope
            scope.items(
                fmEvents.size,
                null,
                q1.t_2.L,
                k2.c_2(true, 414025721, EventRowLambda(0, setEventStatus, fmEvents))
            )
            Unit
        }
        // Adapts argument order: the status comes from the captured extra and the event from the
        // call argument.
        20 -> {
            val onUpdateEventInMembers = target as (EventStatus, EventItem) -> Unit
            onUpdateEventInMembers(extra as EventStatus, p1 as EventItem)
            Unit
        }
        // Edit mode becomes true only when isEditable is exactly true; null counts as false.
        21 -> {
            val pdfSelectedListener = target as EventController
            val isEditMode = extra as MutableState<Boolean>
            val selectedFile = p1 as EventItem
            isEditMode.value = selectedFile.isEditable == true
            // The selection is assigned before the launch, so the task started with this
            // controller already finds the new event set.
            pdfSelectedListener.selectedEvent = selectedFile
            pdfSelectedListener.scope.launch(
                block = LoadEventTask(pdfSelectedListener, null)
            )
            Unit
        }
        // A null like count does nothing; otherwise the count goes to the comments social bar,
        // reactions bind only when both the overview binding and its socialComponents exist, and
        // file details rebind only when loaded data is present.
        22 -> {
            val activity = target as FileDetailsActivity
            val fileDetailsOverviewPageLayoutBinding = extra as FileDetailsOverviewPageLayoutBinding?
            val fileStatus = p1 as LikeCountResponse?
            if (fileStatus != null) {
                val commentsFragment: CommentsFragment =
                    activity.supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment
                commentsFragment.binding().socialBar.setLikeCount(fileStatus.count)

                if (fileDetailsOverviewPageLayoutBinding != null) {
                    val likeTab = fileDetailsOverviewPageLayoutBinding.socialComponents
                    likeTab?.bindReaction(
                        fileStatus.senderReaction,
                        activity.sharedPrefsStorage.userId(),
                        fileStatus.likedBySender
                    )
                }

                val fileDetails = (activity.viewModel().fileDetails.value as Resource<*>?)?.dataOrNull() as FileDetails?
                if (fileDetails != null) {
                    activity.bindFileDetails(fileDetails, fileStatus)
                }
            }
            Unit
        }
        // Every emission, Loading and null included, goes to fileState.m; fileState.o(itX) is
        // called for any value that is not Loading, and null also counts as not Loading.
        23 -> {
            val viewModel = target as FileDetailsViewModel
            val itX = extra as androidx.lifecycle.LiveData<*>
            val fileLoadedState = p1 as Resource<*>?
            viewModel.fileState.m(fileLoadedState)
            if (fileLoadedState !is Loading) viewModel.fileState.o(itX)
            Unit
        }
        // Fills the header text, registers a results observer tied to the view lifecycle, and
        // gives the same translations object to both result adapters.
        24 -> {
            val binding = target as SearchHeaderBinding
            val fragment = extra as SearchFragment
            val suggestionItem = p1 as GlobalSearchTranslationsUIModel

            with(binding) {
                title.text = suggestionItem.title
                subtitle.text = suggestionItem.subtitle
            }

            fragment.viewModel().results.observe(
                fragment.viewLifecycleOwner,
                SearchObserver(0, TripleLambda(3, binding, fragment, suggestionItem))
            )

            fragment.groupedResultAdapter.translations = suggestionItem
            fragment.filteredResultsAdapter.translations = suggestionItem
            Unit
        }
        // Rebuilds the filter row from scratch: the container is cleared, the EVERYTHING filter is
        // added first and marked selected, and then the sorted scopes follow; a null scopes list
        // leaves only EVERYTHING.
        25 -> {
            val fragment = target as SearchFragment
            val scopes = extra as List<SearchType>?
            fragment.binding()
                .filterContainer.removeAllViews()
            val suggestionItem = p1 as GlobalSearchTranslationsUIModel
            fragment.addFilter(
                fragment.iconFor(null),
                suggestionItem.everythingLabel
                    ?: "",
                SearchType.EVERYTHING,
                true
            )

            scopes?.sortedWith(m3.p_2(9))?.forEach { searchType ->
                if (searchType == SearchType.USER && !fragment.viewModel().features.isUserSearchEnabled()) {
                    return@forEach
                }
                val icon = fragment.iconFor(SearchType.iconRes(searchType.key))
                if (icon != null) {
                    // Labels follow the declaration order of SearchType
                    val name = when (searchType.ordinal) {
                        0 -> suggestionItem.everythingLabel
                        1 -> suggestionItem.calendarLabel
                        2 -> suggestionItem.communitiesLabel
                        3 -> suggestionItem.filesLabel
                        4 -> suggestionItem.eventsLabel
                        5 -> suggestionItem.workspacesLabel
                        6 -> suggestionItem.wikisLabel
                        7 -> suggestionItem.messagesLabel
                        8 -> suggestionItem.notesLabel
                        else -> throw NoWhenBranchMatchedException()
                    }
                    fragment.addFilter(icon, name ?: "", searchType, false)
                }
            }
            Unit
        }
        // The visible title is filled only on the TIMELINE screen, but both content descriptions
        // always get the summary, so screen readers announce it even when the text is blank.
        26 -> {
            val fragment = target as HomeFeedFragment
            val activity = extra as HomeActivity
            val titleSummary = p1 as String
            if (fragment.navigation().currentScreen() == "TIMELINE") {
                activity.binding().title.text = titleSummary
            } else {
                activity.binding().title.text = ""
            }

            activity.binding().title.contentDescription = titleSummary
            activity.binding().titleContainer.contentDescription = titleSummary
            Unit
        }
        // Each emission sets the composition strategy and then replaces the compose content with a
        // new composable built from the latest activeGroups.
        27 -> {
            val binding = target as ActiveGroupsBinding
            val fragment = extra as UserGroupsFragment
            val activeGroups = p1 as List<*>
            binding.composeView.run {
                setViewCompositionStrategy(n3.g2_2.I)
                setContent(k2.c_2(true, -323880824, UserGroupsContent(activeGroups, fragment, 1)))
            }
            Unit
        }
        // Loading calls isLoading.j(true); any other result, null included, calls homepages.o(itX)
        // and ends with isLoading.j(false), and only Success with non-null data passes a list to
        // homepages.j.
        28 -> {
            val viewModel = target as HomepageViewModel
            val itX = extra as androidx.lifecycle.LiveData<*>
            val groupListResult = p1 as Resource<*>?
            when (groupListResult) {
                is Loading -> viewModel.isLoading.j(true)
                is Success -> {
                    viewModel.homepages.o(itX)
                    (groupListResult.data as List<*>?)?.let { homepages ->
                        viewModel.homepages.j(homepages)
                    }
                    viewModel.isLoading.j(false)
                }
                else -> {
                    viewModel.homepages.o(itX)
                    viewModel.isLoading.j(false)
                }
            }
            Unit
        }
        else -> {
            val model = target as CreatePollOrKudosViewModel
            val uri = extra as State<Uri?>
            val state = p1 as Boolean
            if (state) {
                uri.value?.let { model.addImage(true, it) }
            } else {
                com.bumptech.glide.c_2.O(Exception("Camera capture failed"))
            }
            Unit
        }
    }
}
