/*
 * Draws ArticleResult states onto the file details content views. Type 0 binds the file:
 * description, sheet header height from permissions, like and comment counts, modified date, and
 * either an image preview or an attachment card. It then hands the file to the comments fragment.
 * Any other type binds the sender header from a Sender result. In both cases loading shows a
 * spinner and hides the content. An error shows the content again along with a long toast, whose
 * text falls back to a generic message. The two private helpers at the end fill the social bar and
 * the attachment card.
 */
package fileDetails

import android.view.View
import android.view.ViewGroup
import app.chat.model.Sender
import app.chat.model.TimelineItem
import com.bumptech.glide.signature.ObjectKey
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityFileDetailsViewContentBinding
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import app.data.ArticleError
import app.data.ArticleLoading
import app.data.ArticleResult
import app.data.ArticleSuccess
import app.analytics.dpToPx
import formatting.isToday
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import android.widget.Toast
import app.views.bind.MimeTypeUtils

class FileDetailsStateBinder(
        private val views: ActivityFileDetailsViewContentBinding,
        private val activity: FileDetailsActivity,
        private val type: Int,
): (ArticleResult) -> Unit {
    override fun invoke(articleResult: ArticleResult) {
        when (type) {
            0 -> {
                when (articleResult) {
                    is ArticleSuccess -> {
                        (articleResult.content as FileDetails?)?.also {
                            val description = it.description
                            val descriptionView = views.description
                            val dividerView = views.descriptionDivider
                            descriptionView.text = description
                            // The divider follows the description, so a blank or missing
                            // description hides both.
                            if (description.isNullOrBlank()) {
                                dividerView.visibility = View.GONE
                                descriptionView.visibility = View.GONE
                            }
                            else {
                                dividerView.visibility = View.VISIBLE
                                descriptionView.visibility = View.VISIBLE
                            }
                            val permissionResponse = it.permissions
                            // Missing permissions count as neither commenting nor liking being
                            // allowed.
                            val commentPermission = permissionResponse?.comment == true
                            val likePermission = permissionResponse?.like == true
                            val gone = !commentPermission && !likePermission
                            val sheetHeaderContainer = activity.binding.fileDetailsFragmentContainer
                            // If commenting is allowed, the header fills its parent. If only
                            // liking is allowed, it is 88 dp converted to pixels. If neither is
                            // allowed, the height is 0 and the header collapses.
                            sheetHeaderContainer.layoutParams.height = when {
                                commentPermission -> ViewGroup.LayoutParams.MATCH_PARENT
                                gone -> 0
                                else -> activity.dpToPx(88)
                            }

                            // If the comments fragment is absent, the counts are not shown.
                            // Missing counts display as 0.
                            val socialComponents = (activity.supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment?)
                                    ?.binding?.socialComponents
                            socialComponents?.apply {
                                updateSocialComponentsData(
                                        it.likeCountResponse?.count ?: 0,
                                        it.commentCount ?: 0,
                                        sheetHeaderContainer)
                            }

                            val receivedAt = it.modified
                            val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                            val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                            // A file modified today shows only a short time of day; an older one
                            // shows a medium date, both in the default locale.
                            val itemDate = if (isToday(receivedAt)) timeFormat.format(receivedAt) else dateFormat.format(Date(it.modified))
                            views.modifiedDate.text = itemDate

                            // A null content type is treated as not an image.
                            if (it.contentType?.let { MimeTypeUtils.isImageType(it) } == true) {
                                views.image.visibility = View.VISIBLE
                                views.attachment.container.visibility = View.GONE
                                // The modified value serves as Glide's cache signature, so a
                                // changed file loads again instead of reusing the cached image.
                                activity.imageLoader.load(it.downloadPath)
                                    .signature(ObjectKey(it.modified))
                                    .fitCenter()
                                    .into(views.image)
                                views.image.setOnClickListener { _ ->
                                    activity.openImage(it)
                                }
                            }
                            else {
                                views.image.visibility = View.GONE
                                views.attachment.container.visibility = View.VISIBLE
                                // Non-image files get the attachment card, filled from the file's
                                // Attachment form.
                                showAttachment(views.attachment, it.toAttachment())
                                // a tap on the file downloads it
                                views.attachment.container.setOnClickListener { _ -> activity.downloadFile(it) }
                            }
                            (activity.supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment?)?.apply {
                                // The comments fragment receives the file as its commentable.
                                commentable = it
                                // The qualified this is needed because inside the fragment's apply
                                // block, a bare activity would resolve to the Fragment's own
                                // activity property.
                                this@FileDetailsStateBinder.activity.bindSocialComponents(it)
                            }

                        }
                        views.progressBar.visibility = View.GONE
                        views.contentContainer.visibility = View.VISIBLE
                    }
                    is ArticleLoading -> {
                        views.progressBar.visibility = View.VISIBLE
                        views.contentContainer.visibility = View.GONE
                    }
                    is ArticleError -> {
                        views.progressBar.visibility = View.GONE
                        views.contentContainer.visibility = View.VISIBLE
                        Toast.makeText(activity, articleResult.message ?: activity.getString(R.string.shared_unknown_error), Toast.LENGTH_LONG).show()
                    }
                    else -> Unit
                }
            }
            else -> {
                // Sender branch: the content is cast to Sender and shown by binding a fresh
                // TimelineItem copied with that author, with the activity passed as both remaining
                // arguments.
                when (articleResult) {
                    is ArticleSuccess -> {
                        views.senderView.binding.content.container.visibility = View.VISIBLE
                        views.senderView.binding.loading.visibility = View.GONE
                        articleResult.content.let { sender ->
                            sender as Sender
                            views.senderView.bind(
                                    TimelineItem().copy(
                                            author = sender),
                                    activity,
                                    activity)
                        }
                    }
                    is ArticleLoading -> {
                        views.senderView.binding.content.container.visibility = View.GONE
                        views.senderView.binding.loading.visibility = View.VISIBLE
                    }
                    is ArticleError -> {
                        // As after a success, the content container becomes visible again and the
                        // loading view is hidden.
                        views.senderView.binding.content.container.visibility = View.VISIBLE
                        views.senderView.binding.loading.visibility = View.GONE
                        Toast.makeText(activity, articleResult.message ?: activity.getString(R.string.shared_unknown_error), Toast.LENGTH_LONG).show()
                    }
                    else -> Unit
                }
            }
        }
    }
}

/**
 * Shows the file's like and comment counts in the comments sheet's social bar; [container] (the
 * sheet's header, whose height was just set) is laid out again.
 */
private fun com.quaranix.messenger.android.views.SocialComponents2.updateSocialComponentsData(likeCount: Int, commentCount: Int, container: View) {
    this.likeCount = likeCount
    this.commentCount = commentCount
    // Changing layoutParams.height takes effect only after a new layout pass, which this requests.
    container.requestLayout()
}

/** Shows [attachment]'s name and size in the attachment card [card]. */
private fun showAttachment(card: com.quaranix.messenger.android.databinding.ViewFileAttachmentBinding, attachment: com.quaranix.messenger.android.io.persistence.data.Attachment) {
    // A null name shows empty text.
    card.attachmentName.text = attachment.name.orEmpty()
    // A null length leaves the size empty; otherwise Formatter gives a short readable size in the
    // card's context.
    card.attachmentSize.text = attachment.length?.let { android.text.format.Formatter.formatShortFileSize(card.root.context, it) }.orEmpty()
}
