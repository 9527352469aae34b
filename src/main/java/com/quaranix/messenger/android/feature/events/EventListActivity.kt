/*
 * Lists upcoming events in three Compose tabs, all, invited and attending, drawn from the view
 * model's state flows. onCreate starts the string load and the list load, then sets the content,
 * and onRestart loads the lists again. A tab's list is null until its first load (a spinner),
 * empty when there are no events (a message), or else rows that open the event through the
 * navigator when tapped. The title and tab titles come from the strings flow, which starts with
 * every string empty.
 */
package com.quaranix.messenger.android.feature.events

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.analytics.UrlResolver
import app.events.LoadEventListStringsJob
import coil.ImageLoader as CoilImageLoader
import app.inject.InjectableActivity
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.analytics.formatDay
import app.analytics.formatMonth
import app.chat.model.AttachmentItem
import java.util.Locale

class EventListActivity : InjectableActivity(0, 12) {

	val viewModel: EventListViewModel by viewModels()

	lateinit var eventListHandler: CoilImageLoader

	lateinit var eventListAdapter: UrlResolver


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
			// The strings load in viewModelScope; the cache clear runs in the view model's own scope
			// built from coroutineCtx plus job, before the lists load into the cache.
			viewModelScope.launch { LoadEventListStringsJob()(this@with) }
			// The lists fill one after another (all, then invited, then attending), so a later tab
			// keeps its spinner until the earlier loads finish; a reload does not reset them to
			// null, so the old lists stay shown until replaced.
			loadEvents()
        }

		// The invitations tab is shown first when the launching intent asks for the invite list.
		val showInviteList = intent.getBooleanExtra("showEventsInviteList", false)
		setContent {
			EventListScreen(viewModel, showInviteList, onBack = { finish() }) { event ->
				navigator.openEventDetails(event.id)
			}
		}

		// Recorded on each onCreate, rotation included.
		viewModel.mixpanelManager.trackChangeState("Event List")

	}

	/** Back from an event (where the user may have answered it): the lists load again. */
	override fun onRestart() {
		super.onRestart()
		// onRestart runs only after the activity was stopped, not on first start or on recreation
		// after rotation.
		viewModel.loadEvents()
	}
}

/**
 * The event list: all upcoming events, the invitations and the events the user attends, as tabs;
 * a tap opens the event.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EventListScreen(
	viewModel: EventListViewModel,
	showInviteList: Boolean,
	onBack: () -> Unit,
	onOpen: (AttachmentItem) -> Unit,
) {
	// Every string starts empty, so the title and tab titles are blank until the flow gets real
	// strings.
	val strings by viewModel.events.collectAsState()
	val all by viewModel.allEvents.collectAsState()
	val invited by viewModel.invitedEvents.collectAsState()
	val attending by viewModel.attendingEvents.collectAsState()
	// rememberSaveable keeps the chosen tab across rotation, so showInviteList picks only the
	// first tab: with the extra true the invitations tab (index 1) opens, and after rotation the
	// saved choice wins.
	var selected by rememberSaveable { mutableIntStateOf(if (showInviteList) 1 else 0) }
	MaterialTheme {
		Scaffold(
			topBar = {
				TopAppBar(
					title = { Text(strings.eventsLabel) },
					navigationIcon = {
						IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
					},
				)
			},
		) { padding ->
			Column(Modifier.padding(padding).fillMaxSize()) {
				// The order of these titles must match the indexes in the when below: 0 all, 1
				// invited, anything else attending.
				TabRow(selectedTabIndex = selected) {
					listOf(strings.tabAll, strings.tabInvited, strings.tabAttending).forEachIndexed { index, title ->
						Tab(selected = selected == index, onClick = { selected = index }, text = { Text(title) })
					}
				}
				// Example: selected 1 gives the invited list with its own empty text; index 2
				// falls to else.
				val (events, emptyText) = when (selected) {
					0 -> all to strings.labelEmptyList
					1 -> invited to strings.labelInvitedEventsEmptyList
					else -> attending to strings.labelAttendingEventsEmptyList
				}
				when {
					// A null list has not loaded yet.
					events == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
						CircularProgressIndicator()
					}
					events.isEmpty() -> Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
						Text(emptyText)
					}
					else -> LazyColumn(Modifier.fillMaxSize()) {
						// Keys must be unique within a list; a repeated event id makes LazyColumn
						// throw.
						items(events, key = { it.id }) { event ->
							EventRow(event, onOpen)
							// A divider follows every row, the last one included.
							HorizontalDivider()
						}
					}
				}
			}
		}
	}
}

/** One event: its day and month, title and place. */
@Composable
private fun EventRow(event: AttachmentItem, onOpen: (AttachmentItem) -> Unit) {
	// clickable comes before padding, so the padded area is tappable too.
	Column(
		Modifier.fillMaxWidth().clickable { onOpen(event) }.padding(horizontal = 16.dp, vertical = 12.dp),
		verticalArrangement = Arrangement.spacedBy(4.dp),
	) {
		val locale = Locale.getDefault()
		Text(event.startDate.formatDay(locale) + " " + event.startDate.formatMonth(locale), style = MaterialTheme.typography.labelMedium)
		// A missing name still gives an empty text line, so the row keeps its title line.
		Text(event.displayName ?: "", fontWeight = FontWeight.Bold)
		// A null or blank place adds no line.
		event.place?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
	}
}

