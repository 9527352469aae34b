/*
 * Three composables render list items for a community, a page and a content model, and each wraps
 * its whole layout in a clickable that passes the item and its list position to a callback from
 * the caller. Image strings from each model go through the optional UrlResolver first. When the
 * resolver is null, the safe call yields a null URL, which then reaches renderProfileImage or
 * Coil's AsyncImage. The caller's memberCountText lambda formats member counts. The same
 * ImageLoader is handed to AsyncImage directly and to renderProfileImage inside a lambda.
 */
package app.attachments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.UrlResolver
import app.dashboard.jobs.ContentUiModel
import app.dashboard.jobs.FeaturedPostContentUiModel
import app.helpers.renderProfileImage
import app.theme.AppFontFamily
import coil.ImageLoader
import coil.compose.AsyncImage
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * Row showing a community's avatar, name and member count.
 */
@Composable
fun CommunityContent(
    callback: (Community, Int) -> Unit,
    community: Community,
    position: Int,
    imageLoader: ImageLoader,
    urlResolver: UrlResolver?,
    memberCountText: (Int) -> String
) {
    // Padding comes before clickable in the chain, so the outer 8dp ring is not part of the touch
    // target or ripple.
    Row(
        modifier = Modifier
            .padding(8.dp)
            .clickable { callback(community, position) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        val avatar = community.imageUrls?.avatar
        // Null or blank avatars never reach the resolver. For example, "  " gives a null
        // avatarUrl, and so does any avatar when urlResolver is null.
        val avatarUrl = if (avatar != null && !avatar.isBlank()) urlResolver?.resolve(avatar) else null
        renderProfileImage(
            size = 70.dp,
            initials = community.displayNameInitials,
            imageUrl = avatarUrl,
            shape = RoundedCornerShape(8.dp),
            imageLoader = { imageLoader }
        )
        Spacer(modifier = Modifier.width(16.dp))
        // spacedBy puts 8dp between the name and the member count without a separate Spacer.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = community.displayName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = colorResource(R.color.black),
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    fontFamily = AppFontFamily
                )
            )
            // The raw Int count goes straight to the caller's formatter, so wording and
            // pluralisation are decided outside this file.
            Text(
                text = memberCountText(community.memberCount),
                style = TextStyle(
                    color = colorResource(R.color.n200),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontFamily = AppFontFamily,
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}

/**
 * Page card with an optional cover image above the avatar, name and member count.
 */
@Composable
fun PageContent(
    callback: (Page, Int) -> Unit,
    page: Page,
    position: Int,
    urlResolver: UrlResolver?,
    imageLoader: ImageLoader,
    memberCountText: (Int) -> String
) {
    // The clickable sits on the outer Column, so a tap on the cover strip, the avatar or the text
    // all send the same page and position.
    Column(modifier = Modifier.clickable { callback(page, position) }) {
        val cover = page.imageUrls?.cover
        // Unlike the avatar, the cover is checked only for null. An empty cover string still
        // creates the 96dp strip and is handed to the resolver.
        if (cover != null) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The 70% action-colour background is drawn behind the image. It stays visible
                // while loading and where FillWidth leaves the strip uncovered.
                AsyncImage(
                    model = urlResolver?.resolve(cover),
                    contentDescription = "",
                    imageLoader = imageLoader,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(96.dp)
                        .background(colorResource(R.color.action_color).copy(alpha = 0.7f), RectangleShape),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        // This row has start, top and end padding but no bottom padding, so any space below the
        // card comes from its container.
        Row(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
            val avatar = page.imageUrls?.avatar
            val avatarUrl = if (avatar != null && !avatar.isBlank()) urlResolver?.resolve(avatar) else null
            renderProfileImage(
                size = 40.dp,
                initials = page.displayNameInitials,
                imageUrl = avatarUrl,
                shape = RoundedCornerShape(4.dp),
                imageLoader = { imageLoader }
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                // A null display name becomes an empty Text, so the member count line stays in the
                // same place.
                Text(
                    text = page.displayName ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 16.sp,
                        lineHeight = 20.sp,
                        fontFamily = AppFontFamily
                    )
                )
                // The count is copied to a local so the null check can smart-cast it. A null count
                // is formatted as 0.
                val memberCount = page.memberCount
                Text(
                    text = memberCountText(if (memberCount != null) memberCount.toInt() else 0),
                    style = TextStyle(
                        color = colorResource(R.color.n200),
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        fontFamily = AppFontFamily,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
    }
}

/**
 * Content card: header image, optional title and a sender row.
 */
@Composable
fun ContentItem(
    model: ContentUiModel,
    callback: (ContentUiModel, Int) -> Unit,
    position: Int,
    trackClick: (ContentUiModel, Int) -> Unit,
    imageLoader: ImageLoader,
    urlResolver: UrlResolver?
) {
    // One tap runs callback first and then trackClick, with the same model and position. Anything
    // that trackClick needs must therefore survive callback running first.
    Column(
        modifier = Modifier.clickable {
            callback(model, position)
            trackClick(model, position)
        }
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            val imageUrl = model.imageUrl
            // When imageUrl or urlResolver is null, the model is null, but the tinted background
            // still fills the fixed 85dp strip. Crop fills the strip and trims any overflow.
            AsyncImage(
                model = if (imageUrl != null) urlResolver?.resolve(imageUrl) else null,
                contentDescription = "",
                imageLoader = imageLoader,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(85.dp)
                    .aspectRatio(3f)
                    .background(colorResource(R.color.action_color).copy(alpha = 0.7f), RectangleShape),
                contentScale = ContentScale.Crop
            )
        }

        val title = model.title
        // Because minLines and maxLines are both 2, every title takes two lines of height. A
        // one-line title leaves a blank second line, and a longer one is cut with an ellipsis. A
        // null title drops the block, which makes that card shorter.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = TextStyle(
                    color = colorResource(R.color.text_color_black),
                    fontSize = 18.sp,
                    lineHeight = 24.sp,
                    fontFamily = AppFontFamily,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }

        Row(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
            // Blank profile image URLs are treated as missing
            val avatarUrl = model.profileImageUrl
                ?.takeUnless { it.isBlank() }
                ?.let { urlResolver?.resolve(it) }

            // FeaturedPostContentUiModel senders get a circular 16dp avatar, and all other models
            // get a rounded square. The background is action_color, and any initials use 12sp
            // text.
            renderProfileImage(
                size = 16.dp,
                initials = model.senderNameInitials,
                imageUrl = avatarUrl,
                shape = if (model is FeaturedPostContentUiModel) CircleShape else RoundedCornerShape(4.dp),
                fontSize = 12.sp,
                backgroundColorRes = R.color.action_color,
                imageLoader = { imageLoader }
            )
            Spacer(modifier = Modifier.width(8.dp))
            // A null sender name is shown as an empty string, so the row keeps its avatar and
            // spacing.
            Text(
                text = model.senderName ?: "",
                style = TextStyle(
                    color = colorResource(R.color.n200),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontFamily = AppFontFamily,
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}
