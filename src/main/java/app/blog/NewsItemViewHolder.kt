/*
 * Fills a news row from a NewsItem: the sender name or a "published by" line, the title, teaser
 * text, date, teaser image, and an avatar or initial. bind stores the item in news before binding.
 * bindNewsData then reads news again to decide whose name goes into the published-by text. When
 * the item holds no entity, an empty NewsEntity is bound, so the text fields are cleared.
 */
package app.blog

import android.text.SpannableString
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.chat.model.NewsEntity
import app.prefs.NewsItem
import app.text.setClickableSpan
import contacts.selection.ItemViewHolder
import contacts.selection.MemberItem
import app.analytics.dpToPx
import app.views.bind.formatDate
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.NewsItemBinding
import image2.ImageLoader

class NewsItemViewHolder(
    private val binding: NewsItemBinding,
    private val imageLoader: ImageLoader,
    userId: String,
    private val lifecycleOwner: LifecycleOwner
) : ItemViewHolder(binding.root) {

    /**
     * Holds the last bound item; bindNewsData reads it in the original-author branch.
     */
    var news: NewsItem? = null

    override fun bind(item: MemberItem) {
        // Throws ClassCastException for any MemberItem that is not a NewsItem.
        news = item as NewsItem
        bindNewsData(news?.news ?: NewsEntity(""))
    }

    private fun bindNewsData(newsEntity: NewsEntity)= with(binding.root) {
        val publishedByTitle =  binding.senderBinding.senderNameText
        val name = newsEntity.senderName
        publishedByTitle.text = name
        if (newsEntity.originalAuthor != null) {
            // Only an explicit false for publishAsAuthor shows the sender name; true or null shows
            // the original author's display name.
            val id = if (news?.news?.publishAsAuthor == false) news?.news?.senderName else newsEntity.originalAuthor!!.displayName
            val title = context.getString(R.string.shared_published_by_format, id)
            // The clickable span is built on a local string and shown in the sender title; its
            // click does nothing.
            val publishedBy = SpannableString(title)
            publishedBy.setClickableSpan(
                id.toString()
            ) { }
            publishedByTitle.text = publishedBy
        }
        binding.footer.titleText.text = newsEntity.title
        binding.footer.subtitleText.text = newsEntity.teaserText
        // Without a publish date the date text is set to empty.
        binding.senderBinding.dateText.text = newsEntity.publishDate?.formatDate() ?: ""

        val imageUrl = newsEntity.teaserImageUrl
        if (imageUrl != null) {
            // The same image request is passed as its own thumbnail
            imageLoader.loadImage(
                imageUrl,
                "",
                "",
                lifecycleOwner,
                imageLoader.loadImage(
                    imageUrl,
                    "",
                    "",
                    lifecycleOwner,
                    null
                )
            ).into(binding.footer.articleImage)
            binding.footer.articleImage.visibility = View.VISIBLE
        } else {
            // GONE collapses the image space when there is no teaser image.
            binding.footer.articleImage.visibility = View.GONE
        }

        val avatar = binding.senderBinding.pageAvatarImage
        val initialAvatar = binding.senderBinding.pageAvatarReplacementInitial
        val avatarUrl = newsEntity.senderAvatarImageUrl
        // The initial is the first character of the sender name; a null name leaves the initial
        // text null.
        val initial = newsEntity.senderName?.take(1)
        // Both branches use INVISIBLE rather than GONE, so the hidden view keeps its space and the
        // avatar slot does not change size.
        if (!avatarUrl.isNullOrBlank()) {
            initialAvatar.visibility = View.INVISIBLE
            avatar.visibility = View.VISIBLE
            // The corner radius of 5 dp is converted to pixels for this context before rounding.
            imageLoader.load(avatarUrl).transform(
                CenterCrop(),
                RoundedCorners(context.dpToPx(5))
            ).placeholder(R.drawable.ic_image_place_holder).error(R.drawable.ic_error_outline).into(avatar)
        } else {
            avatar.visibility = View.INVISIBLE
            initialAvatar.visibility = View.VISIBLE
            initialAvatar.text = initial
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
