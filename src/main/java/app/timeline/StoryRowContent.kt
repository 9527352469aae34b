/*
 * Shows a story's message in Compose, cut to three lines until the "read more" label is tapped,
 * then shown in full. The expanded flag lives in two places: local Compose state drives the
 * redraw, and the view holder's isExpanded carries the choice over to later compositions. A
 * translate label is added only for translatable items, and it hands the tap to the holder's
 * onClickTranslate.
 */
package app.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.model.TimelineItem
import app.prefs.TimelineUIListItem
import theme.AppTheme

/**
 * The text of a story row: three lines with [condensedText] ("read more") to show it all, the
 * whole text once [viewHolder] is expanded, and [translateText] (translate / show original) for a
 * translatable story.
 */
@Composable
fun TimelineFormLambda(
    timelineItem: TimelineItem,
    condensedText: String,
    translateText: String,
    viewHolder: StoryTimelineItemViewHolder,
    uiListItem: TimelineUIListItem?,
) {
    // The state is keyed by the item id, so a composition reused for a different item starts again
    // from viewHolder.isExpanded instead of keeping the previous item's expansion.
    var expanded by remember(timelineItem.id) { mutableStateOf(viewHolder.isExpanded) }
    AppTheme {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text(
                text = timelineItem.data.message.orEmpty(),
                maxLines = if (expanded) Int.MAX_VALUE else 3,
                overflow = TextOverflow.Ellipsis,
            )
            // The label only appears while collapsed and when there is a message, so a blank story
            // never shows it.
            if (!expanded && !timelineItem.data.message.isNullOrEmpty()) {
                Text(
                    text = condensedText,
                    modifier = Modifier.padding(top = 4.dp).clickable {
                        // Setting the local state recomposes at once, and the holder field keeps
                        // the choice so the next remember on this holder starts expanded.
                        expanded = true
                        viewHolder.isExpanded = true
                    },
                )
            }
            if (timelineItem.isTranslatable) {
                Text(
                    text = translateText,
                    modifier = Modifier.padding(top = 4.dp).clickable {
                        // Passes the list item's timeline item if it has one, otherwise the item
                        // given to this composable.
                        viewHolder.onClickTranslate.onClick(uiListItem?.timelineItem ?: timelineItem, viewHolder)
                    },
                )
            }
        }
    }
}
