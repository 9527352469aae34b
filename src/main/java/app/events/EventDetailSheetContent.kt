/*
 * Renders the event reply sheet in Compose, wrapped in the app theme through MessengerTheme.
 * BottomSheetScreen reads the title, dates, place and current answer from the given
 * AttachmentItem, and tapping an answer row only passes that answer to onReply. The sheet keeps no
 * state of its own, so the check mark moves only when the caller supplies an item with the new
 * status.
 */
package app.events

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.model.AttachmentItem
import com.quaranix.messenger.android.io.model.EventStatus
import app.ui.compose.CoyoComposeTheme
import app.ui.compose.CoyoTheme
import java.text.DateFormat
import java.util.Locale

/** The theme of the event screens' Compose content (the app's Compose theme). */
@Composable
fun MessengerTheme(content: @Composable () -> Unit) = CoyoComposeTheme(content)

/**
 * The event reply sheet: the event's name, its dates and its place, and the answers the user can
 * give (attending, maybe, declined; [labelOf] names each); the user's current answer is marked,
 * and choosing one hands it to [onReply].
 */
@Composable
fun BottomSheetScreen(
    eventData: AttachmentItem,
    labelOf: (EventStatus) -> String,
    onReply: (EventStatus) -> Unit,
) {
    val colors = CoyoTheme.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.backgroundPrimary)
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        // The title falls back to displayName, and to an empty string when both names are null.
        BasicText(
            text = eventData.name ?: eventData.displayName.orEmpty(),
            style = TextStyle(color = colors.typographyPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold),
        )
        // The date line appears only when the start parses. The end is added only when it parses
        // and is strictly after the start, so an end equal to or before the start shows the start
        // alone.
        val start = parseEventDate(eventData.startDate)
        if (start != null) {
            // Medium date with short time, in the device's default locale.
            val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
            val end = parseEventDate(eventData.endDate)
            BasicText(
                text = if (end != null && end.after(start)) format.format(start) + " – " + format.format(end) else format.format(start),
                style = TextStyle(color = colors.typographyPrimary, fontSize = 16.sp),
                modifier = Modifier.padding(top = 8.dp),
            )
        }
        val place = eventData.place
        // A null, empty or whitespace-only place adds no row.
        if (!place.isNullOrBlank()) {
            BasicText(
                text = place,
                style = TextStyle(color = colors.typographyPrimary, fontSize = 16.sp),
                modifier = Modifier.padding(top = 8.dp),
            )
        }
        // The three answers always appear in this fixed order, whatever the current status.
        for (answer in listOf(EventStatus.ATTENDING, EventStatus.MAYBE_ATTENDING, EventStatus.NOT_ATTENDING)) {
            // If the status matches none of the three, for example when it is null, no row is
            // marked.
            val chosen = eventData.status == answer
            BasicText(
                text = (if (chosen) "✓ " else "") + labelOf(answer),
                style = TextStyle(
                    color = colors.typographyPrimary,
                    fontSize = 18.sp,
                    fontWeight = if (chosen) FontWeight.Bold else FontWeight.Normal,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .clickable { onReply(answer) },
            )
        }
    }
}
