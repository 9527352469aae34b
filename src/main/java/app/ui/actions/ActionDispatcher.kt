/*
 * Dispatches one of twenty-nine numbered click actions, plus a fallback, picked by id. Each branch
 * first casts the captured target and argument to the types it expects. It then shows a sheet or
 * dialog, forwards an item to a listener or fragment, calls a stored callback, or updates
 * view-model state. An instance is built with the id and the two objects and passed wherever a
 * no-argument function is needed, and nothing runs until invoke. Most branches return Unit, but
 * some return null, a sheet, a binding or another call's result.
 */
package app.ui.actions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.p1_2
import androidx.lifecycle.viewModelScope
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkActivity
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity
import com.quaranix.messenger.android.feature.launchpad.LaunchpadViewModel
import com.quaranix.messenger.android.io.model.receive.EventsParticipantsResponse
import com.quaranix.messenger.android.io.model.receive.LaunchpadLink
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.SavedBookMarkItem
import kc.CompoundLayoutBinding
import kotlinx.coroutines.launch
import app.timeline.TimelineLinkViewHolder
import n3.h3_2
import n3.x1_2
import unnamed.ActionLambda
import app.channel.ui.MessageActionHandler
import app.channel.ui.MessageActionItem
import app.channel.ui.MessageActionsBuilder
import app.channel.ui.MessageOptionsSheet
import app.channel.ui.MessageSelection

// Runs one of several click actions, chosen by [id], on the captured target and argument.
@Suppress("UNCHECKED_CAST")
class ActionDispatcher(val id: Int, val target: Any?, val argument: Any?) : () -> Any? {
  /**
   * Every cast is unchecked at compile time, so an id paired with objects of other types fails
   * with ClassCastException when invoked, not when constructed.
   */
  override fun invoke(): Any? {
    return when (id) {
      // When the wiki fragment has no article yet, the call falls back to WIKI_ARTICLE and an
      // empty id, so it always gets non-null values.
      0 -> {
        val self = target as CommentsFragment
        val wikiFragment = argument as WikiArticleFragment
        self.likesDialogHelper()
          .showLikesDialogInFragment(
            self,
            wikiFragment.article?.targetType ?: TargetTypeEnum.WIKI_ARTICLE,
            (wikiFragment.article?.id ?: "")
          )
        Unit
      }
      1 -> {
        val self = target as SavedBookmarkActivity
        val item = argument as SavedBookMarkItem
        self.openBookmarkItem(item)
        Unit
      }
      2 -> {
        val self = target as MessageSelection
        val item = argument as MessageOptionsSheet
        // Nothing is built when no message is selected, and the branch then returns null.
        self.selectedMessage?.let { md ->
          val fragmentManager = item.r0
          // Each MessageActionHandler gets the sheet, the message and its own index from 0 to 5 to
          // pick its action; copy instead uses ActionLambda 13 with only the message.
          val download = MessageActionItem(
            R.string.state_download,
            R.drawable.ic_download_message_attachment,
            MessageActionHandler(item, md, 0)
          )
          val reply = MessageActionItem(
            R.string.shared_reply,
            R.drawable.ic_reply_message_text,
            MessageActionHandler(item, md, 1)
          )
          val copy = MessageActionItem(
            R.string.shared_copy,
            R.drawable.ic_copy_message_text,
            ActionLambda(md, 13)
          )
          val share = MessageActionItem(
            R.string.shared_share_attachment,
            R.drawable.ic_share_message_media,
            MessageActionHandler(item, md, 2)
          )
          val cancel = MessageActionItem(
            R.string.shared_cancel,
            R.drawable.ic_cancel_loading_attachment,
            MessageActionHandler(item, md, 3)
          )
          val cancelUpload = MessageActionItem(
            R.string.state_upload_cancel,
            R.drawable.ic_cancel_loading_attachment,
            MessageActionHandler(item, md, 4)
          )
          // Only delete passes an extra style resource, which sets it apart from the other
          // options.
          val delete = MessageActionItem(
            R.string.shared_delete,
            R.drawable.ic_delete_message,
            R.style.BottomSheetOption_Delete,
            MessageActionHandler(item, md, 5)
          )
          // The message is fetched again from the repository by id rather than taken from the
          // selection. It is combined with the builder holding the seven prepared items, and the
          // fragment manager goes in through ActionLambda 14.
          p1_2.c0(
            p1_2.c0(
              item.messageRepository.getMessage(md.id),
              MessageActionsBuilder(item, md, reply, copy, delete, download, cancelUpload, cancel, share)
            ),
            ActionLambda(fragmentManager, 14)
          )
        }
      }
      3 -> {
        val self = target as app.membership.ChannelViewHolder
        val item = argument as app.membership.ChannelAdapter
        val channel = self.channelContact
        // Without a channel contact nothing is shown and the branch returns null; otherwise it
        // returns the sheet it showed.
        if (channel == null) {
          null
        } else {
          val recreateHome = item.screen.recreateHomeActivity
          app.membership.ChannelContactBottomSheet().apply {
            val channelModel = channel.channel
            val contactModel = channel.contact
            // The channel, the contact and the recreate flag travel to the sheet as fragment
            // arguments under these three keys.
            arguments =
              Bundle(2).apply {
                putParcelable("channel", channelModel)
                putParcelable("contact", contactModel)
                putBoolean("recreateHomeActivity", recreateHome)
              }
            // The tag string identifies the sheet inside the activity's fragment manager.
            show(item.screen.activity.supportFragmentManager, "ChannelContactBottomSheet")
          }
        }
      }
      4 -> {
        val self = target as Context
        val view = argument as app.filter.CompoundLayout
        // Passing true attaches the inflated layout to the given view at once, and the binding
        // becomes the branch result.
        CompoundLayoutBinding.inflate(LayoutInflater.from(self), view, true)
      }
      // Branches 5 to 9 and 13 treat target as a one-argument callback, feed it one value taken
      // from the argument, and discard what the callback returns.
      5 -> {
        (target as (Any?) -> Any?).invoke((argument as EventsParticipantsResponse).content)
        Unit
      }
      6 -> {
        (target as (Any?) -> Any?).invoke((argument as app.chat.model.Entry).value)
        Unit
      }
      7 -> {
        (target as (Any?) -> Any?).invoke(((argument as app.events.OptionState) as app.events.SelectedOption).value)
        Unit
      }
      8 -> {
        (target as (Any?) -> Any?).invoke((argument as app.model.MenuOption))
        Unit
      }
      9 -> {
        (target as (Any?) -> Any?).invoke((argument as String))
        Unit
      }
      10 -> {
        val self = target as app.channel.ItemOptionsSheet
        val item = argument as app.channel.ItemList
        // The listener is called only when a selected item exists; with none, nothing happens.
        self.selectedItem?.let(item.listener::onItemChosen)
        Unit
      }
      11 -> {
        val self = target as CreatePollOrKudosActivity

        val state = argument as u8.c0_2
        // The query is cleared before the state call, and branch 26 repeats the same two steps for
        // ShareItemActivity.
        self.viewModel.setQuery("")
        u8.n_2.l(state)
        Unit
      }
      12 -> {
        val self = target as CreatePollOrKudosViewModel
        val text = argument as String
        self.selectedTheme.value = text
        Unit
      }
      13 -> {
        (target as (Any?) -> Any?).invoke((argument as ie.FilterOption))
        Unit
      }
      14 -> {
        (target as app.timeline.SenderClickListener).onSenderClicked((argument as app.chat.model.Sender))
        Unit
      }
      15 -> {
        val self = target as CommentsFragment
        val articleFragment = argument as app.blog.BlogArticleFragment
        self.likesDialogHelper()
          .showLikesDialogInFragment(
            self,
            articleFragment.articleState?.let {
              // Traced: a state holding an article gives BLOG_ARTICLE. A missing state, or a state
              // whose article is null, gives WIKI_ARTICLE, and in both of those cases the id falls
              // back to an empty string.
              if (it.article != null) TargetTypeEnum.BLOG_ARTICLE else null
            } ?: TargetTypeEnum.WIKI_ARTICLE,
            (articleFragment.articleState?.article?.id ?: ""),
          )
        Unit
      }
      16 -> {
        val self = target as app.timeline.TimelineItemViewHolder
        val item = argument as app.chat.model.TimelineItem
        // The holder's fragment must be a TimelineFragment, and the likes dialog uses the
        // content's target type and real target id.
        val fragment = self.fragment as app.timeline.TimelineFragment
        fragment.likesDialogHelper()
          .showLikesDialogInFragment(fragment, item.content.targetType, item.content.realTargetId)
        Unit
      }
      17 -> {
        val self = target as app.timeline.TimelineArticleViewHolder
        val item = argument as app.chat.model.TimelineItem
        (self.listener as app.timeline.TimelineFragment).onItemSelected(item)
        Unit
      }
      18 -> {
        val self = target as app.timeline.TimelineArticleViewHolder
        val item = argument as app.chat.model.TimelineTarget
        // Opens the target by its id through the holder's router, without going through the
        // fragment.
        self.router.openTarget(item.id)
        Unit
      }
      19 -> {
        val self = target as app.timeline.TimelinePostViewHolder
        val item = argument as app.timeline.TimelineItemActions

        // Branches 19 to 24 all hand a timeline item to the TimelineFragment and do nothing when
        // the item is null; only 20 calls onItemAction, and the rest call onItemSelected.
        self.timelineItem?.let { md ->
          (item.listener as app.timeline.TimelineFragment).onItemSelected(md)
        }
        Unit
      }
      20 -> {
        val self = target as TimelineLinkViewHolder
        val item = argument as app.timeline.TimelineItemActions

        self.timelineItem?.let { md ->
          (item.listener as app.timeline.TimelineFragment).onItemAction(md)
        }
        Unit
      }
      21 -> {
        val self = target as app.timeline.TimelineEventViewHolder
        val item = argument as app.timeline.TimelineItemActions

        self.timelineItem?.let { md ->
          (item.listener as app.timeline.TimelineFragment).onItemSelected(md)
        }
        Unit
      }
      22 -> {
        val self = target as app.timeline.TimelineArticleViewHolder
        val item = argument as app.timeline.TimelineItemActions

        self.timelineItem?.let { md ->
          (item.listener as app.timeline.TimelineFragment).onItemSelected(md)
        }
        Unit
      }
      23 -> {
        // Here the item itself is the target and the binder or holder supplies the listener, the
        // reverse of branches 19 to 22.
        val self = target as app.chat.model.TimelineItem?
        val item = argument as app.timeline.TimelineItemBinder

        self?.let { md ->
          (item.listener as app.timeline.TimelineFragment).onItemSelected(md)
        }
        Unit
      }
      24 -> {
        val self = target as app.chat.model.TimelineItem?
        val item = argument as app.timeline.TimelinePostViewHolder

        self?.let { md ->
          (item.listener as app.timeline.TimelineFragment).onItemSelected(md)
        }
        Unit
      }
      25 -> {
        val self = target as CommentsFragment
        val item = argument as TimelineDetailsActivity
        self.likesDialogHelper()
          .showLikesDialogInFragment(
            self,
            item.details?.target?.targetType ?: TargetTypeEnum.WIKI_ARTICLE,
            item.details?.target?.id ?: ""
          )
        Unit
      }
      26 -> {
        val self = target as ShareItemActivity

        val state = argument as u8.c0_2
        self.viewModel.setQuery("")
        u8.n_2.l(state)
        Unit
      }
      27 -> {
        val self = target as () -> Any?
        val item = argument as h3_2?
        self.invoke()
        // The callback always runs first. The follow-up call runs only for a non-null argument,
        // which must then also be an x1_2.
        if (item != null) {
          (item as x1_2).a()
        }
        Unit
      }
      28 -> {
        // Target and argument are swapped compared with most branches: the link comes first and
        // the view model second.
        val item = target as LaunchpadLink
        val self = argument as LaunchpadViewModel

        // A link without an id is ignored. A null isFavorite counts as false, so the call sends
        // true; for example, isFavorite true sends false.
        item.id?.let { linkId ->
          val favorite = item.isFavorite ?: false
          val title = item.title
          // Because it runs in viewModelScope, the update is cancelled if the view model is
          // cleared before it finishes.
          self.viewModelScope.launch {
            self.setFavorite(!favorite, linkId, title)
          }
        }
        Unit
      }
      else -> {
        // Fallback for every id outside 0 to 28: opens the selected link's url through the host's
        // handler, and does nothing when no link is selected.
        val self = target as evtaria.ui.LinkOptionsSheet
        val host = argument as evtaria.ui.LinkList

        self.selectedLink?.let { link ->
          host.handler.open(link.url)
        }
        Unit
      }
    }
  }
}
