/*
 * Implements one `Function1` object that stands in for many small callbacks, choosing the
 * behaviour by an integer op code. Each branch casts the captured `instance` to the receiver type
 * it expects and casts `arg` to the value it expects. If either cast does not match the op, a
 * `ClassCastException` is thrown. Some branches return a Boolean match result or a built or loaded
 * object. The rest update views, view models or navigation and return `Unit`.
 */
package app.globalsearch

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import onboard.ChangePasswordFragment
import app.blog.NewsItemViewHolder
import app.blog.PodcastUiStateModel
import app.chat.model.Attachment2
import app.chat.model.Channel2
import app.chat.model.Contact
import app.chat.model.NotificationEntity
import app.contacts.ContactItem
import app.databinding.ContactAvatarBinding
import app.databinding.CreateTimelineItemBinding
import app.databinding.FragmentHomepageBinding
import app.databinding.GeneralPageBinding
import app.databinding.TimelineDetailsBinding
import app.home.AttachmentUploadViewModel
import app.filter.ContactClickListener
import app.homepage.HomepageFragment
import app.io.events.MainLaunchRouter
import app.logging.Logger
import app.model.RecentlyViewedItem
import app.base2.UrlNavigator
import app.notifications.NotificationsPageLike
import evtaria.EvtaRiaFragment
import app.evtaria.EvtaRiaState
import app.prefs.TimelineUIListItem
import app.push.WebSocketEvent
import app.data.ArticleResult
import app.search.SearchFilterFragment
import app.search3.MentionSuggestionPresenter
import app.text.SpanBuilder
import app.timeline.TimelineCreateBarHolder
import app.timeline.detail.TimelineDetailsFragment
import app.utils.toIdList
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.messenger.android.feature.home.HomepageActivity
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.feature.search.SearchViewModel
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.persistence.data.Page
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch

/**
 * `instance` is the captured receiver and `op` selects the branch, so each pair must be created
 * together. For example, op 6 needs a `FragmentHomepageBinding` and a Boolean argument. Any op
 * value not listed below falls through to the `LanguageActivity` branch.
 */
class ActionDispatcher(@JvmField val instance: Any, @JvmField val op: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Shared `Unit` result returned by every side-effect branch, so that the function's value
        // is `Unit` rather than the value of the branch's last statement.
        val action = Unit
        return when (op) {
            0 -> {
                // Match predicate: it is true only when `arg` has the same id as the captured
                // item. Ops 2 and 12 follow the same pattern for attachments and contacts.
                instance as RecentlyViewedItem
                (arg as RecentlyViewedItem).id == instance.id
            }
            1 -> {
                instance as AttachmentUploadViewModel
                val attachments = arg as ArrayList<Attachment2>
                // Maps the attachment list to its ids in list order and returns whatever the
                // uploader lookup returns for those ids.
                instance.uploader.getUploadForCommerceWithId(
                    attachments.map(
                        Attachment2::id
                    )
                )
            }
            2 -> {
                instance as Attachment2
                (arg as Attachment2).id == instance.id
            }
            3 -> {
                instance as HomepageActivity
                instance.run {
                    J()?.S((arg as SenderItemResponse).displayName)

                    val homepageFragment = HomepageFragment()
                    // Puts the sender id under "homepageId" into the activity intent's own extras
                    // before passing them to `N0`. When the intent has no extras, the safe call
                    // yields null and no id is stored.
                    homepageFragment.N0(intent.extras?.apply { putString("homepageId", (arg as SenderItemResponse).id) })
                    // The controller is replaced even when the following check skips adding the
                    // fragment.
                    homepageController = homepageFragment
                    // The container transaction runs only when `i0()` returns false. It uses
                    // `homepageContainer` and the tag "tag_home_page_container_fragment".
                    if (!homepageFragment.i0()) {
                        val transaction = e6.a_2(E0.C())
                        transaction.i(binding.homepageContainer.id, homepageController as BaseFragment, "tag_home_page_container_fragment", 1)
                        transaction.f()
                    }
                }
                action
            }
            4 -> {
                instance as ContactClickListener
                UrlNavigator.open(instance.activity, arg as String)
                action
            }
            5 -> {
                instance as ContactAvatarBinding
                instance.contactLetter.text = arg as String
                action
            }
            6 -> {
                instance as FragmentHomepageBinding
                instance.swipeRefresh.isRefreshing = arg as Boolean
                action
            }
            7 -> {
                instance as CreatePollOrKudosActivity
                kotlin.jvm.internal.u_2.J(instance, arg as String)
                action
            }
            8 -> {
                instance as AboutActivity
                instance.binding.toolbar.title = arg as String
                action
            }
            9 -> {
                instance as TimelineDetailsBinding
                instance.run {
                    val podcastState = arg as PodcastUiStateModel
                    // Exactly one control shows unless both flags are true. Downloading only shows
                    // the spinner; playing shows stop, whether or not it is downloading; neither
                    // shows download. Downloading and playing together shows stop only.
                    downloadButton.isVisible = !podcastState.isDownloadingPodcastFile && !(arg as PodcastUiStateModel).isPlayingPodcastAudio
                    progressSpinner.isVisible = (arg as PodcastUiStateModel).isDownloadingPodcastFile && !(arg as PodcastUiStateModel).isPlayingPodcastAudio
                    stopButton.isVisible = !(arg as PodcastUiStateModel).isDownloadingPodcastFile && (arg as PodcastUiStateModel).isPlayingPodcastAudio
                }
                action
            }
            10 -> {
                instance as NewsItemViewHolder
                val spanBuilder = arg as SpanBuilder
                // The colour is resolved through `newsDate`'s context. `SPAN_EXCLUSIVE_EXCLUSIVE`
                // keeps text typed at either edge of the span uncoloured.
                spanBuilder.span = ForegroundColorSpan(x4.b_2.a(instance.binding.newsDate.context, R.color.action_color))
                spanBuilder.flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                action
            }
            11 -> {
                instance as NotificationsViewModel
                arg as NotificationEntity
                NotificationsPageLike(
                    notification = arg,
                    recipients = instance.contactRepository.load(arg.recipientIds?.toIdList() ?: listOf())
                )
            }
            12 -> {
                instance as ContactItem
                instance.contact.id == (arg as ContactItem).contact.id
            }
            13 -> {
                instance as TimelineCreateBarHolder
                instance.imageLoader.showContactAvatar(arg as Contact, instance.binding.userAvatar.createBarImage, instance.binding.userAvatar.createBarImageLabel)
                action
            }
            14 -> {
                instance as TimelineViewModel
                arg as TimelineUIListItem
                val mentionIds = with(arg.timelineItem.authorComment) {
                    // Joins the author comment id and the shared-from id with a space and hands
                    // that string to `toIdList`. Each resulting id is then looked up, and any id
                    // not found becomes `Contact.UNKNOWN_CONTACT`.
                    this?.id.plus(" ").plus(arg.timelineItem.sharedFrom?.data?.id).toIdList()
                }.map { contactId ->
                    instance.contactRepository.findById(contactId) ?: Contact.UNKNOWN_CONTACT
                }
                // Mentions are set synchronously, before either coroutine starts, so the returned
                // item already carries them.
                arg.mentions = mentionIds
                instance.viewModelScope.launch {
                    instance.loadMentions(arg)
                }
                // Previews are loaded only for `POST` and `STORY_POST` items. Both launches run in
                // `viewModelScope`, so they are cancelled with the view model.
                if (arg.timelineItem.type == TimelineItemType.POST || arg.timelineItem.type == TimelineItemType.STORY_POST) {
                    instance.viewModelScope.launch { instance.loadPreview(arg) }
                }
                arg
            }
            15 -> {
                instance as CreateTimelineItemBinding
                instance.createBarTitle.hint = arg as String
                action
            }
            16 -> {
                instance as TimelineDetailsFragment
                arg as WebSocketEvent
                if (arg is WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse) {
                    // A reported-item event with null content does nothing. Otherwise the item is
                    // reloaded by its content.
                    arg.content?.let {
                        val model = instance.timelineDetailsViewModel()
                        model.launch {
                            model.reloadItem(it)
                        }
                    }
                } else if (arg is WebSocketResponse.TimelinePollWebSocketResponse.Updated) {
                    val content = arg.content
                    val model = instance.timelineDetailsViewModel()
                    model.launch {
                        model.pollUpdated(content)
                    }
                } else Logger.log("webSocketEvents: Unexpected WebSocket event")
                action
            }
            17 -> {
                instance as ShareItemViewModel
                // Terms of up to 500 characters are stored. A 501-character term is ignored, and
                // the previous search term stays in place.
                if ((arg as String).length <= 500) {
                    instance.searchTermState.value = arg
                }
                action
            }
            18 -> {
                instance as MainLaunchRouter
                instance.navigator.openChannel(arg as Channel2, true)
                action
            }
            19 -> {
                instance as MentionSuggestionPresenter
                val pagedList = arg as x8.t4_2<*>
                // The callback receives the list only when it is non-empty. The size line below is
                // logged in every case, including an empty list.
                if (pagedList.isNotEmpty()) {
                    instance.suggestionCallback?.y(pagedList)
                    Logger.log("list is not empty")
                }
                Logger.log("submitted list with size: ${pagedList.M.a()}")
                action
            }
            20 -> {
                instance as MaterialTextView
                instance.text = arg as String
                action
            }
            21 -> {
                instance as ChangePasswordFragment
                val isLoading = arg as Boolean
                // `onLoading` is posted through `runOnUiThread`, so this branch may be invoked
                // from a background thread.
                instance.J0().runOnUiThread { instance.onLoading(isLoading) }
                action
            }
            22 -> {
                instance as GeneralPageBinding
                instance.swipeRefreshPage.isRefreshing = arg as Boolean
                action
            }
            25 -> {
                instance as EvtaRiaDetailViewModel
                // `result` is null when the wrapped result is null, and the predicate below is
                // then false.
                val result = (arg as ArticleResult<*>).result as Page?
                result != null && instance.featureManager.settings.enabledFeatures().contains("FOLLOW_PAGE") && result.isAutoSubscribed.not() && result.autoSubscribeRules?.any { it.isNotBlank() } == true
            }
            26 -> {
                instance as SearchActivity
                kotlin.jvm.internal.u_2.J(instance, arg as String)
                action
            }
            27 -> {
                instance as SearchFilterFragment
                @Suppress("UNCHECKED_CAST")
                val filters = arg as List<Nothing>
                val searchFilterAdapter = instance.searchFilterAdapter
                // Clearing before `addAll` replaces the list contents rather than appending. `g()`
                // is called only after the list holds the new filters.
                searchFilterAdapter.searchFilterList.clear()
                searchFilterAdapter.searchFilterList.addAll(filters)
                searchFilterAdapter.g()
                action
            }
            28 -> {
                instance as SearchViewModel
                instance.run {
                    // Returns the repository result for the current domain, built from the query
                    // string, the current filter ids and the shared error handler.
                    when (searchDomain) {
                        SearchDomain.PAGES -> repository.createForPageSearch(arg as String, instance.getFilterIds(), networkErrorHandler)
                        SearchDomain.GROUPS -> repository.createForGroupSearch(arg as String, instance.getFilterIds(), networkErrorHandler)
                    }
                }
            }
            else -> {
                // Fallback receiver: every op without its own branch is treated as setting the
                // `LanguageActivity` apply button text.
                instance as LanguageActivity
                instance.bindingProperties.applyButton.text = arg as String
                action
            }

        }
    }
}
