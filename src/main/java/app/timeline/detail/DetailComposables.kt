package app.timeline.detail

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import app.chat.model.TimelineItem
import app.helpers.getAttachmentIcon
import com.bumptech.glide.Glide
import com.quaranix.beats.engage.android.R
import praise.recipientNames

/** The shape of the tiles of a picture grid. */
enum class ListAspectRatio(val ratio: Float) {
    SQUARE(1f),
}

/** The detail fragment that hosts a composed view, when there is one. */
@Composable
private fun hostFragment(): TimelineBaseFragment? {
    val view = LocalView.current
    return remember(view) { runCatching { FragmentManager.findFragment<TimelineBaseFragment>(view) }.getOrNull() }
}

/** A picture from [url] (a server path or a full URL), cropped to fill its bounds. */
@Composable
private fun RemoteImage(url: String, modifier: Modifier, fragment: TimelineBaseFragment?) {
    AndroidView(
        factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
        modifier = modifier,
        update = { view ->
            if (fragment != null) {
                fragment.imageLoader.load(url).centerCrop().into(view)
            } else {
                Glide.with(view).load(url).centerCrop().into(view)
            }
        },
    )
}

/** The label of a kudos type ("celebrates" ...). */
private fun kudosTypeLabel(type: String?): Int = when (type) {
    "celebrate" -> R.string.kudos_type_celebrate
    "appreciate" -> R.string.kudos_type_appreciate
    "recognize" -> R.string.kudos_type_recognize
    else -> R.string.kudos_praised
}

/**
 * The pictures of a post as a row of tiles of [aspectRatio]; a tap gives the attachment id to
 * [onItemClicked]. With [onRemoveItem] each tile can be removed, and with [onUndoRemove] a
 * removed tile can be brought back.
 */
@Composable
fun AttachmentsCompose(
    aspectRatio: ListAspectRatio,
    thumbnails: List<Thumbnail>,
    onItemClicked: (String) -> Unit,
    onUndoRemove: ((String) -> Unit)?,
    onRemoveItem: ((String) -> Unit)?,
) {
    val fragment = hostFragment()
    val removed = remember(thumbnails) { mutableStateListOf<String>() }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.fillMaxWidth()) {
        itemsIndexed(thumbnails) { _, thumbnail ->
            val isRemoved = thumbnail.id in removed
            Box(modifier = Modifier.width(120.dp).aspectRatio(aspectRatio.ratio)) {
                RemoteImage(
                    thumbnail.url,
                    Modifier.fillMaxWidth().aspectRatio(aspectRatio.ratio)
                        .clickable(enabled = !isRemoved) { onItemClicked(thumbnail.id) },
                    fragment,
                )
                if (isRemoved && onUndoRemove != null) {
                    Text(
                        text = stringResource(R.string.shared_undo),
                        modifier = Modifier.align(Alignment.Center).background(Color(0x99000000))
                            .clickable { removed.remove(thumbnail.id); onUndoRemove(thumbnail.id) }.padding(8.dp),
                        color = Color.White,
                    )
                } else if (!isRemoved && onRemoveItem != null) {
                    Text(
                        text = "\u00d7",
                        modifier = Modifier.align(Alignment.TopEnd).background(Color(0x99000000))
                            .clickable { removed.add(thumbnail.id); onRemoveItem(thumbnail.id) }.padding(horizontal = 6.dp),
                        color = Color.White,
                    )
                }
            }
        }
    }
}

/** The pictures that come with a kudos; a tap on one goes to [onClicked]. */
@Composable
fun GiftsContent(item: TimelineItem, gifts: List<*>, onClicked: () -> Unit) {
    val fragment = hostFragment()
    val urls = gifts.filterIsInstance<String>()
    key(item.id) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            itemsIndexed(urls) { _, url ->
                RemoteImage(url, Modifier.size(96.dp).clickable { onClicked() }, fragment)
            }
        }
    }
}

/**
 * The card of a kudos: what the sender does and for whom, and its text. With
 * [enableExpandableCompose] a long text shows three lines until the card is tapped; otherwise a
 * tap goes to [onClick]. [itemVisibilityCallback] is told once the card is shown.
 */
@Composable
fun KudosComposeView(
    enableExpandableCompose: Boolean,
    item: TimelineItem,
    itemVisibilityCallback: () -> Unit,
    onClick: (TimelineItem) -> Unit,
) {
    var expanded by remember(item.id) { mutableStateOf(!enableExpandableCompose) }
    var overflows by remember(item.id) { mutableStateOf(false) }
    LaunchedEffect(item.id) { itemVisibilityCallback() }
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable {
            if (!expanded && overflows) expanded = true else onClick(item)
        },
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = listOfNotNull(
                    item.author?.displayName,
                    stringResource(kudosTypeLabel(item.data.praise?.type)),
                    item.praisedSenders?.let { recipientNames(it) },
                ).joinToString(" "),
                fontWeight = FontWeight.Bold,
            )
            item.data.praise?.text?.takeIf { it.isNotBlank() }?.let { text ->
                Text(
                    text = text,
                    maxLines = if (expanded) Int.MAX_VALUE else 3,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 8.dp),
                    onTextLayout = { if (!expanded) overflows = it.hasVisualOverflow },
                )
            }
        }
    }
}

/** The pictures of [content] as a row to swipe through; a tap opens them in the photo viewer. */
@Composable
fun AppImageCarousel(content: TimelineItem, noteResource: TimelineBaseFragment) {
    val images = content.data.images.orEmpty()
    LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.fillMaxWidth()) {
        itemsIndexed(images) { index, url ->
            RemoteImage(
                url,
                Modifier.width(240.dp).aspectRatio(4f / 3f).clickable { noteResource.openImages(images, index) },
                noteResource,
            )
        }
    }
}

/**
 * The kudos of a shared praise item [content] inside [originalTimelineItem]: the card and its
 * pictures; a tap opens the praised colleague.
 */
@Composable
fun PraiseContent(content: TimelineItem, noteResource: TimelineBaseFragment, originalTimelineItem: TimelineViewItem) {
    key(originalTimelineItem.entry?.item?.id, content.id) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            KudosComposeView(
                enableExpandableCompose = true,
                item = content,
                itemVisibilityCallback = {},
                onClick = { noteResource.loadDetailsTargetId(it) },
            )
            content.data.gifts?.takeIf { it.isNotEmpty() }?.let { gifts ->
                GiftsContent(item = content, gifts = gifts, onClicked = { noteResource.loadDetailsTargetId(content) })
            }
        }
    }
}

/**
 * The files of an item as a row of tiles: pictures as pictures, other files as their icon and
 * name (on a dimmed surface with [enableBlurSurface]); a tap opens the file.
 */
@Composable
fun AppConversationAttachmentStrip(items: List<PreviewItem>, enableBlurSurface: Boolean, noteResource: TimelineBaseFragment) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
        itemsIndexed(items) { _, item ->
            val open = Modifier.clickable(enabled = item.url.isNotBlank()) {
                if (item.isImage) noteResource.openImages(listOf(item.url), 0) else noteResource.onText(item.url)
            }
            if (item.isImage) {
                RemoteImage(item.url, Modifier.size(96.dp).then(open), noteResource)
            } else {
                Column(
                    modifier = Modifier.width(120.dp).then(open)
                        .background(if (enableBlurSurface) Color(0x33000000) else Color.Transparent)
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AndroidView(
                        factory = { context -> ImageView(context) },
                        modifier = Modifier.size(32.dp),
                        update = { view -> view.setImageResource(item.type.getAttachmentIcon(false)) },
                    )
                    Text(
                        text = item.name,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
