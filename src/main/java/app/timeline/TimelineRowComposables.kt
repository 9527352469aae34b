package app.timeline

import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.analytics.UrlResolver
import app.chat.model.TimelineItem
import app.prefs.TimelineUIListItem
import app.timeline.detail.GiftsContent
import app.timeline.detail.KudosComposeView
import coil.request.ImageRequest
import image.OnListChangeListener
import theme.AppTheme

/**
 * The pictures of a timeline row ([urls], server paths resolved by [imageUrlFormatter] and loaded
 * by [coilImageLoader]): one wide picture when [onlyOneItem], else a row to swipe through. A tap
 * gives the picture's index and the list to [onItemClicked] (the photo viewer).
 */
@Composable
fun timelineImagesPager(
    urls: List<String?>,
    imageUrlFormatter: UrlResolver,
    coilImageLoader: coil.ImageLoader,
    onItemClicked: OnListChangeListener,
    onlyOneItem: Boolean,
) {
    val pictures = urls.filterNotNull()
    @Composable
    fun picture(index: Int, url: String, modifier: Modifier) {
        AndroidView(
            factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
            modifier = modifier.clickable { onItemClicked.onListChanged(index, pictures) },
            update = { view ->
                coilImageLoader.enqueue(
                    ImageRequest.Builder(view.context).data(imageUrlFormatter.resolveUrl(url)).target(view).build()
                )
            },
        )
    }
    if (onlyOneItem || pictures.size == 1) {
        pictures.firstOrNull()?.let { picture(0, it, Modifier.fillMaxWidth().aspectRatio(4f / 3f)) }
    } else {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.fillMaxWidth()) {
            itemsIndexed(pictures) { index, url -> picture(index, url, Modifier.width(240.dp).aspectRatio(4f / 3f)) }
        }
    }
}

/**
 * The kudos of a praise item in a shared-post row: its card and its pictures; a tap opens the
 * item, as a tap on the row does.
 */
@Composable
fun LikesSectionContent(likeItem: TimelineItem, sharedPostViewHolder: SharedPostViewHolder, uiListItem: TimelineUIListItem?) {
    AppTheme {
        Column {
            KudosComposeView(
                enableExpandableCompose = true,
                item = likeItem,
                itemVisibilityCallback = {},
                onClick = { sharedPostViewHolder.onClickTimelineItem.onClickTimelineItem(uiListItem?.timelineItem ?: it, sharedPostViewHolder.itemView) },
            )
            likeItem.data.gifts?.takeIf { it.isNotEmpty() }?.let { gifts ->
                GiftsContent(item = likeItem, gifts = gifts, onClicked = { sharedPostViewHolder.onClickTimelineItem(sharedPostViewHolder) })
            }
        }
    }
}

/**
 * The answers of the poll of post [timelineItem] with their vote counts, the user's own answers in
 * bold; a tap on an answer votes for it, or takes the user's vote back ([onVote]).
 */
@Composable
fun PollVotes(timelineItem: TimelineItem, onVote: (app.chat.model.PollAnswer) -> Unit) {
    AppTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            timelineItem.data.polls.orEmpty().forEach { answer ->
                Row(modifier = Modifier.fillMaxWidth().clickable { onVote(answer) }.padding(vertical = 4.dp)) {
                    Text(
                        text = answer.answer,
                        fontWeight = if (answer.selected == true) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.weight(1f),
                    )
                    Text(text = (answer.voteCount ?: 0).toString())
                }
            }
        }
    }
}

/**
 * The answers of the poll in [timelineItem] with their votes (the user's own answers marked); a
 * tap opens the item, where the poll is answered.
 */
@Composable
fun PollContent(timelineItem: TimelineItem, sharedPostViewHolder: SharedPostViewHolder, uiListItem: TimelineUIListItem?) {
    AppTheme {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).clickable { sharedPostViewHolder.onClickTimelineItem(sharedPostViewHolder) }) {
            timelineItem.data.polls.orEmpty().forEach { answer ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    Text(
                        text = answer.answer,
                        fontWeight = if (answer.selected == true) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.weight(1f),
                    )
                    Text(text = (answer.voteCount ?: 0).toString())
                }
            }
        }
    }
}
