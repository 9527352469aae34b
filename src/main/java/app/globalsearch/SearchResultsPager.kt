/*
 * Renders the global search's history as two Compose sections fed by StateFlows, and maps a
 * recently viewed entry back to a search hit so it can be opened again. SearchResultsPager
 * collects both flows and, for each list that is not empty, draws a SectionHeader with a clear
 * link and one HistoryRow per entry. Every tap, delete and clear goes straight to the caller's
 * lambdas, so the pager holds no state of its own. toSearchItem picks the kind of hit from the
 * entry's type text.
 */
package app.globalsearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.RecentlyViewedItem
import app.model.SearchEventEntity
import app.model.SearchItem
import app.model.SearchSenderEntity
import app.model.SearchUserEntity
import app.ui.compose.CoyoComposeTheme
import app.ui.compose.CoyoTheme
import com.quaranix.beats.engage.android.R
import kotlinx.coroutines.flow.StateFlow

/**
 * The global search's history before a search: the recently viewed hits (a tap opens one again)
 * and the recent queries (a tap runs one again), each removable one by one or all at once
 * ([onResultClearHistory] gets true for the viewed hits, false for the queries).
 */
@Composable
internal fun SearchResultsPager(
    recentlyViewedItems: StateFlow<List<RecentlyViewedItem>>,
    historyItems: StateFlow<List<String>>,
    onResultClicked: (SearchItem?, Int) -> Unit,
    onDeleteRecentViewHistory: (RecentlyViewedItem) -> Unit,
    onDeleteRecentSearchHistory: (String) -> Unit,
    onResultClearHistory: (Boolean) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
) {
    // collectAsState recomposes the pager whenever either flow emits. A deleted or cleared entry
    // disappears only once the caller's flow changes, because nothing is removed here.
    val viewed by recentlyViewedItems.collectAsState()
    val queries by historyItems.collectAsState()
    CoyoComposeTheme {
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            // An empty list also draws no header, so with both lists empty the column holds only
            // its vertical padding.
            if (viewed.isNotEmpty()) {
                // The Boolean tells the caller which list to clear: true for the viewed hits here,
                // false for the queries below.
                SectionHeader(stringResource(R.string.global_search_recently_viewed)) { onResultClearHistory(true) }
                // The index sent with a tap is the item's position in the viewed list; for
                // example, the third row sends 2.
                viewed.forEachIndexed { index, item ->
                    HistoryRow(
                        title = item.title,
                        subtitle = item.subtitle,
                        onClick = { onResultClicked(item.toSearchItem(), index) },
                        onDelete = { onDeleteRecentViewHistory(item) },
                    )
                }
            }
            if (queries.isNotEmpty()) {
                SectionHeader(stringResource(R.string.global_search_recent_searches)) { onResultClearHistory(false) }
                // Queries carry no subtitle and are not mapped to hits. A tap hands the text to
                // onSearchQueryChanged so the query runs again.
                queries.forEach { query ->
                    HistoryRow(
                        title = query,
                        subtitle = null,
                        onClick = { onSearchQueryChanged(query) },
                        onDelete = { onDeleteRecentSearchHistory(query) },
                    )
                }
            }
        }
    }
}

/** The search hit a recently viewed item stands for, to open it again. */
internal fun RecentlyViewedItem.toSearchItem(): SearchItem = when (type) {
    "contact" -> SearchUserEntity(id, title, subtitle, "", avatarImageUrl, initials, "")
    "event" -> SearchEventEntity(title, avatarImageUrl, initials, "event", id, "")
    else -> SearchSenderEntity(title, avatarImageUrl, initials, type, id)
}

/**
 * A bold title and a clear link that calls onClear.
 */
@Composable
private fun SectionHeader(title: String, onClear: () -> Unit) {
    val colors = CoyoTheme.colors
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the link leaves, which pushes the link to the
        // row's end.
        BasicText(
            text = title,
            style = TextStyle(color = colors.typographyPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold),
            modifier = Modifier.weight(1f),
        )
        BasicText(
            text = stringResource(R.string.global_search_clear_history),
            style = TextStyle(color = colors.linkPrimary, fontSize = 14.sp),
            modifier = Modifier.clickable(onClick = onClear),
        )
    }
}

/**
 * A row with a title and an optional subtitle, plus a trailing cross. The whole row is clickable
 * for onClick, and the cross carries its own clickable for onDelete.
 */
@Composable
private fun HistoryRow(title: String, subtitle: String?, onClick: () -> Unit, onDelete: () -> Unit) {
    val colors = CoyoTheme.colors
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            BasicText(text = title, style = TextStyle(color = colors.typographyPrimary, fontSize = 16.sp))
            // isNullOrBlank skips the second line for a null, empty or whitespace subtitle, so
            // query rows stay one line tall. It also smart-casts subtitle to non-null inside the
            // branch.
            if (!subtitle.isNullOrBlank()) {
                BasicText(text = subtitle, style = TextStyle(color = colors.typographyPrimary, fontSize = 13.sp))
            }
        }
        // clickable is applied before padding, so the 16dp gap to the left of the cross is also
        // part of its touch area.
        BasicText(
            text = "✕",
            style = TextStyle(color = colors.typographyPrimary, fontSize = 16.sp),
            modifier = Modifier.clickable(onClick = onDelete).padding(start = 16.dp),
        )
    }
}
