/*
 * Bundles many unrelated callbacks into one function object. Each caseIndex branch casts the four
 * captured values and the argument to the types it needs, so a mismatched capture throws
 * ClassCastException only when the function is invoked. The branches build message views, update
 * group members, toggle reactions and play the reaction animation, feed list sizes and row content
 * into list builders, handle a permission result, and look up a message id at an unread offset.
 * Branches 0 and 1 return the new view, 2 and the last return the repository result, and the rest
 * return Unit.
 */
package app.channel.ui

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsListViewModel
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsViewModel
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.views.SocialComponents2

import components.CallbackRowItemContent
import components.RowItemContent
import databinding.TextMessageContentBinding
import entities.ChannelEntry
import lazylist.ItemContentTypeFunction
import links.MessageLinkHandler
import lists.ListItemTypeFunction
import messageview.FileMessageView
import messageview.TextMessageView
import app.chat.model.TimelineItem
import news.CommentItem
import app.blog.CommentViewHolder
import news.OnToggleLikeComment
import polls.EmptyItemType
import reactions.showReactionAnimation
import app.chat.MessageRepository
import timeline.TimelineFragment
import timeline.TimelineItemViewHolder
import timeline.TimelineReactionTask

import kotlinx.coroutines.launch

/**
 * Callbacks used by channel, file, comment and timeline views; [caseIndex] picks the one to run.
 */
class SocialActionFunction(
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        // The argument only has to be a Context. The view itself is built with the captured
        // context, a CallbackFunction on the callbacks and a bound reference to showGifPreview.
        0 -> {
            val r = capturedA as ChannelMessageCallbacks
            val viewState = capturedB as ChannelMessageHandler
            val context = capturedC as Context
            val imageLoader = capturedD as rg.e_2
            arg as Context
            val source = CallbackFunction(r, 1)
            val onGif = viewState::showGifPreview
            FileMessageView(context, source, onGif, imageLoader)
        }
        1 -> {
            val r = capturedA as ChannelMessageCallbacks
            val iconML = capturedB as MessageLinkHandler
            val context = capturedC as Context
            val imageLoader = capturedD as rg.e_2
            arg as Context
            val onAvatarClicked = CallbackFunction(r, 4)
            val onLinkClicked = CallbackFunction(iconML, 5)
            val audioView = TextMessageView(context, null, onAvatarClicked, onLinkClicked, imageLoader)
            // The content layout is inflated straight into messageBubble with attachToRoot set to
            // true and kept as contentBinding, and messageText then starts empty.
            TextMessageContentBinding.inflate(LayoutInflater.from(context), audioView.messageBubble, true).also {
                audioView.contentBinding = it
                audioView.messageText = ""
            }
            audioView
        }
        // The argument must be Unit, and the result of updateMembers is returned as it is.
        2 -> {
            val groupModel = capturedA as ManageGroupChannelContactsListViewModel
            val contact = capturedB as String
            val membership = capturedC as String
            val channelID = capturedD as List<*>
            arg as Unit
            groupModel.repository.updateMembers(contact, membership, channelID)
        }
        3 -> {
            val fileDetailsObject = capturedA as FileDetails
            val listItem = capturedB as SocialComponents2
            val fileDetailsActivity = capturedC as FileDetailsActivity
            val socialData = capturedD as List<SocialReaction>
            val self = arg as SocialReaction
            val viewModel: FileDetailsViewModel = fileDetailsActivity.viewModel
            val postID = fileDetailsObject.id
            val sender = fileDetailsActivity.sharedPrefsStorage.getUserId()
            // likedBySender is read before toggleLike, so like is true when it is null or false.
            // For example, false gives like = true, and true gives false.
            val currentReaction = (fileDetailsActivity.viewModel.likeCount.d() as LikeCountResponse?)?.likedBySender
            val like = (currentReaction == null || !currentReaction)
            // A reaction without a type is sent as "LIKE".
            val reactionType = (self.reactionType ?: "LIKE")
            val sReaction = (fileDetailsActivity.viewModel.likeCount.d() as LikeCountResponse?)?.senderReaction
            viewModel.toggleLike(postID, sender, reactionType, sReaction, like)
            val context = listItem.context
            // likeCount is read again after toggleLike, so the animation uses whatever value it
            // holds at that moment.
            val isLiked = (fileDetailsActivity.viewModel.likeCount.d() as LikeCountResponse?)?.likedBySender
            val showLike = (isLiked == null || !isLiked)
            val rv = self.reactionType
            val anchor = listItem.binding.likeCount
            showReactionAnimation(context, showLike, rv, anchor, socialData, false, 112)
            Unit
        }
        // The size of the captured list is the item count. The list also goes to
        // ItemContentTypeFunction variant 12 and to RowItemContent variant 0 along with the two
        // lambdas and the two-argument callback.
        4 -> {
            val iconImageMLData = capturedA as List<*>
            val composableImage = capturedB as () -> Any?
            val contentImage = capturedC as () -> Any?
            val iconML = capturedD as (Any?, Any?) -> Any?
            val self = arg as q1.w_2
            iconImageMLData.size.also { itemCount ->
                (self as q1.h_2).B0(itemCount, null, ItemContentTypeFunction(12, iconImageMLData), k2.c_2(
                    true, -1091073711, RowItemContent(
                        iconImageMLData,
                        composableImage,
                        contentImage,
                        iconML,
                        0
                    )
                ))
            }
            Unit
        }
        // Same shape as branch 4, but with ItemContentTypeFunction variant 13 and a
        // CallbackRowItemContent that receives the captured list twice.
        5 -> {
            val iconImageMLData = capturedA as List<*>
            val greetingML = capturedB as (Any?) -> Any?
            val layoutML = capturedC as (Any?) -> Any?
            val spacing = capturedD as () -> Any?
            val self = arg as q1.w_2
            iconImageMLData.size.also { itemCount ->
                (self as q1.h_2).B0(itemCount, null, ItemContentTypeFunction(13, iconImageMLData), k2.c_2(
                    true,
                    -1091073711,
                    CallbackRowItemContent(iconImageMLData, iconImageMLData, greetingML, layoutML, spacing)
                ))
            }
            Unit
        }
        // Here the item type comes from ListItemTypeFunction with EmptyItemType, and
        // RowItemContent variant 1 receives the view model, context and captured object.
        6 -> {
            val greetings = capturedA as List<*>
            val imagesML = capturedB as CreatePollOrKudosViewModel
            val iconImageML = capturedC as Context
            val onImages = capturedD as qa.i_2
            ((arg as q1.w_2) as q1.h_2).B0(greetings.size, null, ListItemTypeFunction(EmptyItemType.INSTANCE, greetings, 1), k2.c_2(true, -632812321, RowItemContent(
                greetings,
                imagesML,
                iconImageML,
                onImages,
                1
            )))
            Unit
        }
        7 -> {
            val greetingsData = capturedA as c2.m1_2<Any?>
            val captionML = capturedB as () -> Any?
            val iconML = capturedC as Context
            val contactML = capturedD as d.i_2<Uri>
            // A true argument stores the lambda's result in greetingsData and passes it on only if
            // it is a non-null Uri. A non-Uri value makes the cast throw.
            if (arg as Boolean) {
                greetingsData.value = captionML.invoke()
                val value = greetingsData.value as Uri?
                if (value != null) {
                    contactML.a(value)
                }
            } else {
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(iconML, "Required permissions are not granted", 0).show()
            }
            Unit
        }
        8 -> {
            val greetingsML = capturedA as CommentViewHolder
            val socialML = capturedB as CommentItem
            val listItem = capturedC as TextView
            val socialData = capturedD as List<SocialReaction>
            val self = arg as SocialReaction
            // The listener must be an OnToggleLikeComment or the cast throws.
            val socialAdapterML = greetingsML.toggleLikeListener
            val reactionType = (self.reactionType ?: "LIKE")
            (socialAdapterML as OnToggleLikeComment).onToggleLike(socialML, reactionType)
            val iconML = listItem.context
            // This is read after onToggleLike, and a comment without likes counts as not liked.
            val reaction = socialML.content.likes?.likedBySender ?: false
            val rv = self.reactionType
            showReactionAnimation(iconML, reaction, rv, listItem, socialData, true, 48)
            Unit
        }
        9 -> {
            val timelineDataML = capturedA as TimelineItemViewHolder
            val timelineItem = capturedB as TimelineItem
            val listItem = capturedC as TextView
            val socialData = capturedD as List<SocialReaction>
            val self = arg as SocialReaction
            // The holder's listener must be a TimelineFragment, whose view model launches the
            // reaction task with the chosen type.
            val timelineViewModel = timelineDataML.listener
            val reactionType = self.reactionType ?: "LIKE"
            val timelineViewModel1 = timelineViewModel as TimelineFragment
            val viewModel: TimelineViewModel = timelineViewModel1.viewModel
            viewModel.launch(block = TimelineReactionTask(viewModel, timelineItem, reactionType, null))
            val context = timelineDataML.contentView.context
            // The animation flag comes from timelineItem as it stands right after the launch call,
            // and missing likes count as false.
            val reaction = timelineItem.content.likes?.likedBySender ?: false
            val rv = self.reactionType
            showReactionAnimation(context, reaction, rv, listItem, socialData, false, 112)
            Unit
        }
        10 -> {
            val timelineDetailsML = capturedA as TimelineDetailsActivity
            val listItem = capturedB as SocialComponents2
            val socialData = capturedC as List<SocialReaction>
            val commentsML = capturedD as CommentsFragment
            val self = arg as SocialReaction
            val viewModelML = timelineDetailsML.details?.item
            // The toggle runs only when details and its item exist, but the animation below runs
            // in either case.
            if (viewModelML != null) {
                val viewModel: TimelineDetailsViewModel = timelineDetailsML.viewModel
                val targetType = viewModelML.targetType
                val realTargetId = viewModelML.realTargetId
                val sender = commentsML.sharedPrefsStorage.getUserId()
                val likeCount = (timelineDetailsML.viewModel.likeCount.d() as LikeCountResponse?)?.likedBySender
                // The like flag is true when likedBySender is null or false.
                val showLike = (likeCount == null || !likeCount)
                val feedType = viewModelML.feedType
                val reactionType = self.reactionType ?: "LIKE"
                viewModel.toggleLike(targetType, realTargetId, sender, showLike, feedType, reactionType, viewModelML)
            }
            val iconML = listItem.context
            val isPresent = (timelineDetailsML.viewModel.likeCount.d() as LikeCountResponse?)?.likedBySender
            // This is computed the same way but read after toggleLike, so it reflects likeCount at
            // that point.
            val rv = (isPresent == null || !isPresent)
            val reactionType = self.reactionType
            val anchor = listItem.binding.likeCount
            showReactionAnimation(iconML, rv, reactionType, anchor, socialData, false, 112)
            Unit
        }
        else -> {
            val bindingML = capturedA as ChannelEntry
            val memberID = capturedB as MessageRepository
            val organization = capturedC as String
            val dataISO8601 = capturedD as String
            // The argument is the message count to cap the unread offset.
            val msgCount = arg as Long
            // When unreadCount is 0, the result comes from xo.h_2.i. Otherwise the offset is the
            // smaller of unreadCount and msgCount minus one. For example, unread 5 with msgCount 3
            // gives offset 2, and unread 2 with msgCount 10 gives offset 1.
            bindingML.unreadCount.takeIf { it == 0L }?.let {
                xo.h_2.i("")
            } ?: memberID.messageDao.getMessageIdAtOffset((bindingML.unreadCount.takeIf { it <= msgCount } ?: msgCount) - 1, organization, dataISO8601)
        }
    }
}
