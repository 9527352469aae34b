/*
 * Bundles many small callbacks into one function type. caseIndex picks a branch, the three
 * captured values (cast inside that branch) supply its context, and the invoke argument carries
 * the event. Branches handle like reactions on wiki and blog articles, build attachment views,
 * create a group channel and fill global search results. Others register create-poll screens,
 * update the onboarding host preview, send shared text to a channel, run a FirebaseMessaging task
 * with success and failure callbacks, count channel messages and save a sync range. Most branches
 * return Unit, while cases 1, 2 and 9 return the object they build, and each branch relies on its
 * captured values and argument matching its casts.
 */
package app.ui.actions

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.p1_2
import app.blog.BlogArticleDetailsFragment
import app.blog.TokenStorageAction
import channel.groupname.CreateGroupChannelCallback
import app.chat.MessageRepository
import app.chat.model.Channel2
import app.chat.model.ChannelDraft
import app.chat.model.ChannelUnreadCount
import app.data.TranslationsRepository
import app.databinding.AttachmentBinding
import app.databinding.GlobalSearchBinding
import app.databinding.OnboardingBinding
import app.globalsearch.GlobalSearchFragment
import app.globalsearch.SearchItem
import image2.ImageLoader
import app.kudos.ui.CreatePollOrKudosScreenContent
import app.messages.AvatarClick
import app.messages.ChannelStreamLambda
import app.messages.MessageViewHolder
import app.prefs.NewsItem
import app.prefs.SharedPrefsStorage
import app.notifications.FailureCallback
import onboard.DomainInputFragment
import app.poll.PollListScreen
import app.search2.LambdaDispatcher
import app.repository.ChannelsDataSource
import app.session.ChannelsDataSourceAction
import app.sharereceiver.ShareReceiverPresenter
import app.storage.SharedPreferencesHolder
import app.storage.SyncMarker
import app.sync.ErrorEvent
import app.sync.ResponseMapper
import app.util.updateLike
import app.views.bind.AttachmentView
import c2.q3_2
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.feature.createchannel.groupname.CreateGroupChannelViewModel
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.views.SocialComponents2
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.messaging.FirebaseMessaging
import k2.c_2
import tl.l_2
import app.config.a0_2
import app.config.c0_2
import zi.i_2
import zi.j_2

class SwitchedFunctionLambda(val caseIndex: Int, val capturedFirst: Any?, val capturedSecond: Any?, val capturedThird: Any?) : (Any?) -> Any? {

    /**
     * Swaps the order of name and list so that case 2 finds the name in capturedSecond and the
     * list in capturedThird.
     */
    constructor(model: CreateGroupChannelViewModel, list: List<*>, name: String) : this(2, model, name, list)

    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val fragment = capturedFirst as WikiArticleFragment
                val components = capturedSecond as SocialComponents2
                val list = capturedThird as List<*>
                val reaction = value as SocialReaction
                // The reaction is sent only when an article is loaded, but the like counter below
                // is updated either way.
                if (fragment.wikiArticle != null) {
                    val model: WikiArticleViewModel = fragment.viewModel
                    val tte = TargetTypeEnum.WIKI_ARTICLE
                    val article = fragment.wikiArticle
                    val id = article?.id ?: ""
                    val userId = fragment.sharedPrefsStorage.userId
                    val response: LikeCountResponse? = fragment.viewModel.likeCount.value
                    // True when no like count has loaded yet or the sender has not liked, so a
                    // sender who already liked passes false. A missing reaction type defaults to
                    // LIKE.
                    val sendFlag = response == null || !response.likedBySender
                    val reactionType: String = reaction.reactionType ?: "LIKE"
                    val currentResponse: LikeCountResponse? = fragment.viewModel.likeCount.value
                    model.updateReaction(tte, id, userId, sendFlag, reactionType, currentResponse?.senderReaction)
                }
                val context: Context = components.context
                val likeCount: LikeCountResponse? = fragment.viewModel.likeCount.value
                // Recomputed from likeCount after updateReaction, using the same rule as sendFlag.
                val liked = likeCount == null || !likeCount.likedBySender
                val t: TextView = components.binding.likeCount
                updateLike(context, liked, reaction.reactionType, t, list, false, 112)
                Unit
            }
            1 -> {
                val holder = capturedFirst as MessageViewHolder
                val context = capturedSecond as Context
                val imageLoader = capturedThird as ImageLoader
                // The invoke argument is ignored here. The view is built without an attachment and
                // then given Attachment.DEFAULT and ErrorEvent.DEFAULT as its starting state.
                val b1 = AvatarClick(holder, 0)
                val d = LambdaDispatcher(5)
                val bubble = AttachmentView(context, null, b1, d, imageLoader)
                // Inflating with attachToParent set to true adds the binding's views into
                // messageBubble, and the binding is then stored on the bubble.
                val bind = AttachmentBinding.inflate(LayoutInflater.from(context), bubble.messageBubble, true)
                bubble.binding = bind
                bubble.attachment = Attachment.DEFAULT
                bubble.status = ErrorEvent.DEFAULT
                bubble
            }
            2 -> {
                val model = capturedFirst as CreateGroupChannelViewModel
                val list = capturedThird as List<*>
                val name = capturedSecond as String
                // The request carries the stored user id, the given name, the GROUP type and the
                // member list converted by toMemberList.
                val x = model.channelsDataSource
                val userId = x.sharedPrefsStorage.userId
                val type = ChannelType.GROUP
                val list1 = ChannelsDataSource.toMemberList(list)
                val request = CreateChannelRequest(userId, name, type, list1)
                // The response is mapped through ResponseMapper(21), then the data source callback
                // runs before the view model callback, because doOnSuccess actions run in the
                // order they were added. The chain is returned to the caller, which decides when
                // it runs.
                val h = x.api.createChannel(request)
                    .map(ResponseMapper(21))
                    .doOnSuccess(ChannelsDataSourceAction(x, 8))
                h.doOnSuccess(CreateGroupChannelCallback(model, 3))
            }
            3 -> {
                val bind = capturedFirst as GlobalSearchBinding
                val fragment = capturedSecond as GlobalSearchFragment
                val item = capturedThird
                val term = value as String
                val view: TextView = bind.empty
                val markwon = fragment.markwon
                val repo = fragment.viewModel.translations
                // The argument is the search term placed into the empty-result message: for
                // example, term "foo" fills the string's placeholder before markwon renders the
                // text as markdown.
                val text = (repo as TranslationsRepository).getString(R.string.global_search_empty_error_term_did_not_match, term)
                view.text = markwon.toMarkdown(text)
                // Title, subtitle and info come from the item captured when this callback was
                // created, not from the term.
                val x = item as SearchItem
                bind.title.text = x.title
                bind.subtitle.text = x.subtitle
                bind.info.text = x.info
                Unit
            }
            4 -> {
                val activity = capturedFirst as CreatePollOrKudosActivity
                val navController = capturedSecond as c0_2
                val screen = capturedThird as q3_2
                val navHost = value as a0_2
                val content = CreatePollOrKudosScreenContent(activity, navController, screen)
                // Registers the share_message route first and select_target second on the host
                // passed in, each with content built from the captured activity and navController.
                p1_2.F(navHost, "share_message", c_2(true, -575772371, content))
                val next = PollListScreen(1, activity, navController)
                p1_2.F(navHost, "select_target", c_2(true, -2037688284, next))
                Unit
            }
            5 -> {
                val fragment = capturedFirst as BlogArticleDetailsFragment
                val components = capturedSecond as SocialComponents2
                val list = capturedThird as List<*>
                val reaction = value as SocialReaction
                val news: NewsItem? = fragment.currentNews
                if (news != null) {
                    val entity = news.news
                    if (entity != null) {
                        val model: BlogArticleDetailsViewModel = fragment.viewModel
                        val tte = TargetTypeEnum.BLOG_ARTICLE
                        // The id resolves to the entity's id, or to an empty string when that id
                        // is null.
                        var key: String? = null
                        val news1 = fragment.currentNews
                        if (news1 != null) {
                            val entity2 = news1.news
                            if (entity2 != null) {
                                key = entity2.id
                            }
                        }
                        val id = key ?: ""
                        val userId = fragment.sharedPrefsStorage.userId
                        val response: LikeCountResponse? = fragment.viewModel.likeCount.value
                        val liked = response == null || !response.likedBySender
                        val reactionType: String? = reaction.reactionType
                        // The liked flag follows the same rule as the wiki case, and the loaded
                        // entity is passed along with the reaction.
                        model.submitComment(tte, id, userId, liked, reactionType ?: "LIKE", entity)
                    }
                }
                val context: Context = components.context
                val response: LikeCountResponse? = fragment.viewModel.likeCount.value
                val liked = response == null || !response.likedBySender
                val reactionType: String? = reaction.reactionType
                val t: TextView = components.binding.likeCount
                updateLike(context, liked, reactionType, t, list, false, 112)
                Unit
            }
            6 -> {
                val bind = capturedFirst as OnboardingBinding
                val view: TextView = capturedSecond as TextInputEditText
                val fragment = capturedThird as DomainInputFragment
                val domain = value as String
                // For domain "acme" the preview reads "acme.tenant.example".
                val s2 = String.format("%s.tenant.example", domain)
                bind.hostPreview.text = s2
                // Clearing before appending leaves the field holding exactly the repository's
                // domain, rather than adding it to what was already typed.
                view.text = ""
                val onboardingViewModel: OnboardingViewModel = fragment.viewModel
                view.append(onboardingViewModel.repository.domain)
                Unit
            }
            7 -> {
                val q = capturedFirst as ShareReceiverPresenter
                val name = capturedSecond as String
                val channel = capturedThird as Channel2
                val draft = value as ChannelDraft
                // A blank draft title sends just the name. Otherwise the title and name are joined
                // by one space, so title "Hi" and name "link" send "Hi link".
                if (draft.channelTitle.isBlank()) {
                    q.channelDaoWrapper.sendText(name, channel.id)
                } else {
                    q.channelDaoWrapper.sendText(draft.channelTitle + " " + name, channel.id)
                }
                // The draft is cleared only after the text is sent. The channel then opens, and
                // finishAffinity closes this activity and those below it in the same task.
                q.viewModel.channelDraft = null
                val destination = channel.details.toDestination()
                q.navigator.open(destination, true)
                q.activity.finishAffinity()
                Unit
            }
            8 -> {
                val messaging = capturedFirst as FirebaseMessaging
                val storage = capturedSecond as SharedPrefsStorage
                val action = capturedThird as () -> Unit
                // Runs the messaging task on its own executor and reports back on the main thread.
                val completionSource = i_2()
                messaging.f.execute(l_2(messaging, completionSource, 2))
                val task = completionSource.a
                val mainThread = j_2.a
                // The success callback receives both storage and action, while the failure
                // callback receives only action, so action is supplied to both outcomes.
                task.c(mainThread, TokenStorageAction(17, storage, action))
                task.b(mainThread, FailureCallback(1, action))
                Unit
            }
            9 -> {
                val repo = capturedFirst as MessageRepository
                val channelId = capturedSecond as String
                val userId = capturedThird as String
                val unread = value as ChannelUnreadCount
                // The message count query for this channel and user is combined with the incoming
                // unread count through ChannelStreamLambda, and whatever g returns becomes the
                // branch's result.
                val obs = repo.messageDao.countMessages(channelId, userId).n()
                val j = ChannelStreamLambda(unread, repo, channelId, userId, 11)
                obs.g(j, Int.MAX_VALUE)
            }
            else -> {
                val b = capturedFirst as SharedPreferencesHolder
                val key = capturedSecond as String
                val value1 = capturedThird as String
                val marker = value as SyncMarker
                // Both values go through one editor, so start and end are stored together. apply
                // updates memory at once and writes to disk in the background.
                b.sharedPreferences.edit().putLong(key, marker.start).putLong(value1, marker.end).apply()
                Unit
            }
        }
    }
}
