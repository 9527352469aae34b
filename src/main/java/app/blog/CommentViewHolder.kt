/*
 * Binds one comment row in a comment list. It fills in the body, author, avatar, attachments,
 * timestamp, banners, like and reaction state, and reply, more-menu and translate controls. bind
 * reads a CommentListItem and the constructor's flags. canLike and isReplyContext decide which
 * actions appear. The comment's isReported, removed and permissions fields hide or show parts of
 * the row. Every click is routed to the shared handlers or to listener objects that receive this
 * holder and the item, so those listeners act on the item from the most recent bind.
 */
package app.blog

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.base2.FeatureFlags
import com.quaranix.messenger.android.databinding.AdapterItemCommentBinding
import app.likes.applyLikeState
import app.prefs.SharedPrefsStorage
import app.membership.TextListener
import app.timeline.AuthorClickListener as SenderClickListener
import app.data.TranslationsRepository
import app.data.TranslationsRepositoryImpl
import app.views.bind.MimeTypeUtils
import app.views.bind.ReactionUtils
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import contacts.selection.ItemViewHolder
import contacts.selection.MemberItem
import image2.ImageLoader
import io.noties.markwon.Markwon
import app.chat.model.Contact
import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.text.NumberFormat
import java.util.Calendar

class CommentViewHolder(
    val binding: AdapterItemCommentBinding,
    val imageLoader: ImageLoader,
    val sharedPrefsStorage: SharedPrefsStorage,
    val markwon: Markwon,
    val linkClickedHandler: TextListener,
    @JvmField val onClickSender: SenderClickListener,
    val fragment: Fragment,
    val canLike: Boolean,
    val isReplyContext: Boolean,
    val translationsRepository: TranslationsRepository,
    val commentReplyClickHandler: NewsEventListener,
    val onTranslateComment: ServiceCallback,
    val reactions: List<SocialReaction>?,
    val featureManager: FeatureFlags
) : ItemViewHolder(binding.root) {
    override fun bind(item: MemberItem) {
        // The cast smart-casts item for the rest of the method. A null item passes the cast and
        // returns at the check below, but any other item type throws ClassCastException.
        item as CommentListItem?

        val tr = translationsRepository as TranslationsRepositoryImpl
        val format = NumberFormat.getIntegerInstance()
        if (item == null) return

        val comment = item.comment
        val sender = item.sender
        val isHidden = comment.isReported == true
        val isRemoved = comment.removed

        binding.bodyText.isVisible = !isHidden
        // Shows the translated text when the translation toggle is on and the original text
        // otherwise, both rendered as Markdown. A null text becomes an empty string rather than
        // keeping the recycled row's old text.
        binding.bodyText.text = if (comment.isTranslationDisplayed) comment.translatedMessage?.let { markwon.toMarkdown(it) } ?: "" else comment.message?.let { markwon.toMarkdown(it) } ?: ""
        MimeTypeUtils.bindLinks(binding.bodyText, item.mentions.filterIsInstance<Contact>(), linkClickedHandler, rootView)
        binding.bodyText.setLinkTextColor(ContextCompat.getColor(rootView.context, R.color.action_color))

        // A removed comment shows a placeholder author name instead of the sender's name.
        binding.authorText.text = if (isRemoved) tr.getStringBlocking(R.string.removed_comment_username) else sender.displayName

        // The adapter is cast to AttachmentAdapter and gets only the entries that are Attachment
        // instances, then redraws in full.
        binding.attachments.isVisible = !isHidden
        (binding.attachments.adapter as AttachmentAdapter).let {
            it.items = item.attachments.filterIsInstance<Attachment>()
            it.notifyDataSetChanged()
        }

        imageLoader.showAvatar(
            sender.imageUrls.avatar,
            sender.color,
            sender.displayNameInitials.orEmpty(),
            binding.avatarBinding.avatarImage,
            binding.avatarBinding.nameText
        )

        binding.avatarBinding.avatarImage.setOnClickListener { onClickSender.onSenderSelected(sender) }
        binding.authorText.setOnClickListener { onClickSender.onSenderSelected(sender) }

        // isReported must be exactly false, so a null reported flag also hides the reply button.
        binding.replyAction.isVisible = canLike && comment.isReported == false && !isRemoved
        binding.replyAction.setOnClickListener { commentReplyClickHandler.onSuccess(item) }

        // The replies link calls onFailure and the reply button calls onSuccess on the same
        // handler, so the two actions are told apart by which callback fires.
        binding.repliesAction.setOnClickListener { commentReplyClickHandler.onFailure(item) }
        // A null subCommentCount counts as zero. Replies are never offered inside a reply context.
        binding.repliesAction.isVisible = (comment.subCommentCount ?: 0) > 0 && canLike == true && !isReplyContext && !isHidden && !isRemoved
        binding.repliesText =
            comment.subCommentCount?.let { translationsRepository.observePlural(R.plurals.shared_show_replies, it, format.format(it)) }

        val canDelete = comment.permissions?.delete == true
        val canReport = comment.permissions?.report == true
        // Editing needs no explicit permission, only an unreported comment that is either outside
        // a reply context or targets a comment.
        val canEdit = comment.isReported == false && (!isReplyContext || (comment.targetType?.value == TargetTypeEnum.COMMENT.value))
        // The menu shows only with delete or report permission and under the same reported and
        // reply-context conditions as editing. With edit alone, the menu stays hidden.
        binding.moreMenu.isVisible = (canDelete || canReport) && comment.isReported == false && (!isReplyContext || (comment.targetType?.value == TargetTypeEnum.COMMENT.value))
        binding.moreMenu.setOnClickListener(
            EditCommentClickListener(
                canEdit = canEdit,
                canDelete = canDelete,
                canReport = canReport,
                host = this,
                comment = item
            )
        )

        // Liking needs both the server permission and the locally stored preference.
        val canLikeComment: Boolean = comment.permissions?.like == true && sharedPrefsStorage.canLike()

        // Counts elapsed time from createdAt to now and picks the largest fitting unit. Math.abs
        // makes a future timestamp read like a past one. For example, 5,400,000 ms gives 5400
        // seconds, 90 minutes and 1 hour, so the hours branch returns the one-hour plural. 20 days
        // falls in the weeks branch as 2 weeks, and 100 days in the months branch as 100 / 28 = 3
        // months.
        fun getTimeAgo(context: Context, createdAt: Long): String {

        // Get the current time
        val currentTime: Calendar = Calendar.getInstance()

        // Calculate the difference in milliseconds
        val diffInMillis: Long = Math.abs(currentTime.timeInMillis - createdAt)

        // Convert milliseconds to various time units; a month counts as four weeks
        val seconds = diffInMillis / 1000
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24
        val weeks = days / 7
        val months = days / 28
        val years = days / 365

        val res = context.resources

            return when {
                seconds < 60 -> {
                    res.getString(R.string.shared_just_now)
                }
                minutes < 60 -> {
                    val minutesAgo = minutes.toInt()
                    res.getQuantityString(R.plurals.date_time_format_minutes_ago,minutesAgo,minutesAgo)
                }
                hours < 24 -> {
                    val hoursAgo = hours.toInt()
                    res.getQuantityString(R.plurals.date_time_format_hours,hoursAgo,hoursAgo)
                }
                days < 7 -> {
                    val daysAgo = days.toInt()
                    res.getQuantityString(R.plurals.date_time_format_days,daysAgo,daysAgo)
                }
                days < 28 -> {
                    val weeksAgo = weeks.toInt()
                    res.getQuantityString(R.plurals.date_time_format_weeks,weeksAgo,weeksAgo)
                }
                days < 365 -> {
                    val monthsAgo = months.toInt()
                    res.getQuantityString(R.plurals.date_time_format_months,monthsAgo,monthsAgo)
                }
                else -> {
                    val yearsAgo = years.toInt()
                    res.getQuantityString(R.plurals.date_time_format_years,yearsAgo,yearsAgo)
                }
            }
        }

        // The label is computed once per bind, so it only updates when the row is bound again.
        binding.timestampText.text  = getTimeAgo(rootView.context, comment.created)
        binding.timestampText.isVisible = true

        // A removed comment shows only the removed banner, even when it is also reported.
        binding.reportBanner.root.isVisible = isHidden && !isRemoved
        binding.reportBanner.reportedText = tr.observeString(R.string.comments_reported)

        binding.removedBanner.root.isVisible = isRemoved
        binding.removedBanner.removedText = tr.observeString(R.string.comments_removed)

        // A tap sends a like, and a long press opens the reaction picker for the same item.
        binding.likeButton.setOnClickListener(CommentActionClickListener(this, item, CommentActionClickListener.TYPE_LIKE))
        binding.likeButton.setOnLongClickListener(ReactionPicker(this, item))

        binding.reactionsBinding.reactionsContainer.setOnClickListener(CommentActionClickListener(this, item, CommentActionClickListener.TYPE_REACTIONS))
        // With like data present, the count, up to three reaction icons, the liked colour and the
        // button label all come from the response.
        comment.likeCountResponse?.let {

            binding.reactionsBinding.countText.text = it.count.toString()
            ReactionUtils.bindReactions(Triple(binding.reactionsBinding.firstIcon, binding.reactionsBinding.secondIcon, binding.reactionsBinding.thirdIcon), it, reactions, rootView.context)
            binding.reactionsBinding.reactionsContainer.isVisible = canLikeComment && it.count > 0 && !isHidden
            binding.likeButton.setTextColor(ContextCompat.getColor(rootView.context, if (it.likedBySender) R.color.action_color else R.color.subtitle_color))
            binding.likeButton.isVisible = !isHidden && canLikeComment

            val reaction = reactions?.firstOrNull { r-> r.reactionType == it.senderReaction }

            // With no sender reaction, the label resource is looked up as the plain like reaction.
            val anderResId = ReactionUtils.reactionResId(it.senderReaction ?: "LIKE")

            // If there is no resource or no string for it, the label is the matching reaction type
            // in lowercase with the first letter capitalised, for example "WOW" becomes "Wow". It
            // is null when no configured reaction matches.
            val anderTitel = if (anderResId != null) {
                translationsRepository.getStringBlocking(anderResId) ?: reaction?.reactionType?.lowercase()?.replaceFirstChar { v -> v.uppercase() }
            } else {
                reaction?.reactionType?.lowercase()?.replaceFirstChar { v -> v.uppercase() }
            }

            binding.likeButton.context.applyLikeState(
                isLiked = it.likedBySender,
                reaction = it.senderReaction ,
                button = binding.likeButton,
                reactions = reactions,
                fallbackTitle = anderTitel,
                fallbackColor = reaction?.color,
                iconGone = true
            )

        } ?: run {
            // Without like data, the button resets to the outlined thumb icon, the neutral colour
            // and the like label, and the reaction summary is hidden. If reactionResId returns
            // null for "LIKE", the shared like string is used instead.
            val likeId = ReactionUtils.reactionResId("LIKE")
            val likeTitle = likeId ?: R.string.social_reactions_type_like
            binding.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_thumbs_up_outlined, 0, 0, 0)
            binding.likeButton.text = translationsRepository.getStringBlocking(likeTitle)

            binding.likeButton.setTextColor(ContextCompat.getColor(rootView.context, R.color.n200))
            binding.likeButton.isVisible = !isHidden && canLikeComment
            binding.reactionsBinding.reactionsContainer.isVisible = false

        }

        MimeTypeUtils.bindTranslateVisibility(binding.translateButton, comment.isTranslatable)
        binding.translateButton.setOnClickListener(CommentActionClickListener(this, item, CommentActionClickListener.TYPE_TRANSLATE))
        // The label names the action a tap performs: showing the original while a translation is
        // displayed, otherwise translating.
        binding.translateButton.text = if (comment.isTranslationDisplayed) translationsRepository.getStringBlocking(R.string.show_original) else translationsRepository.getStringBlocking(R.string.translate)
    }

    companion object {
        const val MAX_REPLY_PREVIEW = 0
    }
}
