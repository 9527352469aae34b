/*
 * Builds the dashboard's Compose screen from the state flows of DashboardViewModel.
 * DashboardScreenContent returns a composable that checks the kind and draws DashboardScreen.
 * DashboardScreen lists the welcome text, then one column per section from sectionsStateFlow. Each
 * section's name picks, through stateOf, the flow that SectionContent collects, and the runtime
 * type of that flow's data decides how it is drawn. Each clickable row hands its item and index to
 * DashboardItemClickAction, or to DashboardNavigationAction, with a code. The welcome, more-links
 * and empty-section texts come from profileStateFlow.
 */
package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.model.AttachmentItem
import app.dashboard.jobs.ArticleContentUiModel
import app.dashboard.jobs.ContentUiModel
import app.dashboard.jobs.DashboardFragment
import app.dashboard.jobs.DashboardItemClickAction
import app.dashboard.jobs.DashboardNavigationAction
import app.dashboard.jobs.SectionUiState
import app.dashboard.jobs.TimeoffUIModel
import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import com.quaranix.messenger.android.io.model.receive.LaunchpadCategoryResponse
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.StateFlow

/**
 * The dashboard's Compose content for [fragment]: the welcome text, then each section in the
 * server's order with its title and items. Kind 6 is the dashboard screen.
 */
fun DashboardScreenContent(fragment: DashboardFragment, kind: Int): @Composable () -> Unit = {
    check(kind == 6) { "No dashboard content for kind $kind" }
    DashboardScreen(fragment)
}

@Composable
private fun DashboardScreen(fragment: DashboardFragment) {
    val viewModel = fragment.dashboardViewModel
    // collectAsState recomposes the screen whenever the section list changes, for example after a
    // pull-to-refresh reloads the order.
    val sections by viewModel.sectionsStateFlow.collectAsState()
    val texts by viewModel.profileStateFlow.collectAsState()

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Text(
                text = texts.welcomeMessage,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(16.dp)
            )
        }
        // There is one entry per section, in list order. section.name selects the data, while
        // title is only the text shown above it.
        items(sections) { section ->
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(text = section.title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                SectionContent(fragment, viewModel, section.name)
            }
        }
    }
}

/** The state flow each section's loader writes, by section key. */
private fun stateOf(viewModel: DashboardViewModel, key: String): StateFlow<SectionUiState<Any?>>? =
    when (key) {
        DashboardViewModel.SYSTEM_LAUNCHPAD_KEY -> viewModel.launchpadStateFlow
        DashboardViewModel.SYSTEM_TIMEOFF_KEY -> viewModel.communityStateFlow
        DashboardViewModel.NEWS_KEY -> viewModel.storiesStateFlow
        DashboardViewModel.SYSTEM_RECENT_CONTENT_KEY -> viewModel.eventStateFlow
        "trending-articles" -> viewModel.newsStateFlow
        DashboardViewModel.SYSTEM_PAGES_KEY -> viewModel.recentContentStateFlow
        "my-communities" -> viewModel.pageStateFlow
        DashboardViewModel.EVENTS_KEY -> viewModel.timeoffStateFlow
        else -> null
    }

@Composable
private fun SectionContent(fragment: DashboardFragment, viewModel: DashboardViewModel, key: String) {
    // stateOf returns null for a key it does not know, so that section shows its title and nothing
    // else.
    val flow = stateOf(viewModel, key) ?: return
    val state by flow.collectAsState()
    val data = state.data
    // Nothing is drawn while the first load runs with no data yet. Once data exists, it stays
    // shown during later reloads.
    if (state.isLoading && data == null) return
    // Data of any other type, including null after loading has finished, draws nothing under the
    // title.
    when (data) {
        is LaunchpadCategoryResponse -> {
            data.data?.content.orEmpty().forEachIndexed { index, link ->
                Item(link.title.orEmpty()) { DashboardItemClickAction(fragment, 2).invoke(link, index) }
            }
            // This is drawn after one row per launchpad link, as the final row, and opens the full
            // links through navigation code 0.
            Item(viewModel.profileStateFlow.value.moreLinks) { DashboardNavigationAction(fragment, 0).invoke() }
        }
        is TimeoffUIModel -> {
            Text(text = data.dayoffTitle, fontWeight = FontWeight.Bold)
            // listOfNotNull drops a missing part, so a balance of "12" with a null description
            // reads "12" with no trailing space.
            Text(text = listOfNotNull(data.dayoffBalance, data.dayoffBalanceDescription).joinToString(" "))
            Text(text = data.dayoffDescription)
            Text(text = data.absenceTitle, fontWeight = FontWeight.Bold)
            Text(text = data.absenceDescription)
        }
        is List<*> -> {
            data.forEachIndexed { index, item ->
                when (item) {
                    is ArticleContentUiModel -> Item(item.getTitle().orEmpty()) {
                        // The same article type opens with code 1 in the recent-content section
                        // and with code 3 in any other section.
                        DashboardItemClickAction(fragment, if (key == DashboardViewModel.SYSTEM_RECENT_CONTENT_KEY) 1 else 3)
                            .invoke(item.news, index)
                    }
                    is ContentUiModel -> Item(item.getTitle().orEmpty()) {
                        DashboardItemClickAction(fragment, 4).invoke(item.getId(), index)
                    }
                    is Page -> Item(item.displayName ?: item.name.orEmpty()) {
                        // A page or community without an id is still listed, but clicking it does
                        // nothing.
                        item.id?.let { DashboardItemClickAction(fragment, 0).invoke(it, index) }
                    }
                    is Community -> Item(item.displayName.orEmpty()) {
                        item.id?.let { DashboardItemClickAction(fragment, 6).invoke(it, index) }
                    }
                    is AttachmentItem -> Item(item.displayName.orEmpty()) {
                        DashboardItemClickAction(fragment, 5).invoke(item.id, index)
                    }
                }
            }
            // This is checked after the loop, so an empty list shows only this text. Items of
            // unlisted types are skipped, so a non-empty list made only of them shows nothing at
            // all.
            if (data.isEmpty()) Text(text = emptyText(viewModel, key))
        }
    }
}

/** The text an empty section shows. */
private fun emptyText(viewModel: DashboardViewModel, key: String): String {
    // Reading value does not subscribe to the flow, so this text updates only when the section
    // recomposes for another reason.
    val texts = viewModel.profileStateFlow.value
    return when (key) {
        DashboardViewModel.SYSTEM_PAGES_KEY -> texts.noPagesTitle
        // Any other key gets an empty string, so its empty section shows a blank text.
        DashboardViewModel.EVENTS_KEY -> texts.emptyEventsNoInvitesTitle
        "my-communities" -> texts.emptyCommunitiesNoInvitesTitle
        else -> ""
    }
}

@Composable
private fun Item(text: String, onClick: () -> Unit) {
    // The row fills the width and is clickable across it. The padding comes after clickable, so it
    // lies inside the touch area.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)
    )
}
