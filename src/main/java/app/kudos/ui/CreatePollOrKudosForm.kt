/*
 * Builds the composer screen for a timeline poll or kudos and posts it. CreatePollOrKudosForm
 * reads its labels from the view model's flow and the entries from its state, and draws either
 * PollFields or KudosFields under a header row. Its submit lambda launches sendPoll or sendKudos
 * in the view model's scope. Both send functions build a TimelineItemRequest from
 * authorAndTimeline, POST it through the timeline interactor and store the returned item locally.
 * Any thrown failure goes to the view model's error handler.
 */
package app.kudos.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.chat.model.PollAnswer
import app.repository.TimelineItemRequest
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.io.persistence.data.PraiseData
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import kotlinx.coroutines.launch
import share.RecipientSearch

/** The fewest and the most answers a poll takes. */
private const val MIN_POLL_OPTIONS = 2
/**
 * The UI never removes an answer below MIN_POLL_OPTIONS and never adds one beyond
 * MAX_POLL_OPTIONS.
 */
private const val MAX_POLL_OPTIONS = 8

/**
 * Whether the poll's answers can be sent: at least two that are not blank, and no blank one (as
 * PollOptionsAction checks before the create button is enabled).
 */
fun pollOptionsValid(answers: List<String>): Boolean =
    answers.count { it.isNotBlank() } >= MIN_POLL_OPTIONS && answers.none { it.isBlank() }

/**
 * The kudos or poll form: for a poll the question and its answers (two to eight, "Option N"); for
 * a kudos the colleagues it goes to (searched, at least one), its kind and its message. The create
 * button stays disabled until the entry is complete; a sent item closes the screen ([onSent]).
 */
@Composable
fun CreatePollOrKudosForm(
    viewModel: CreatePollOrKudosViewModel,
    isKudos: Boolean,
    onClose: () -> Unit,
    onSent: () -> Unit,
) {
    // texts supplies the close, create, question and kudos-kind labels, and recomposes the form
    // when the flow emits.
    val texts by viewModel.flow.collectAsState()
    // sending lives only in this composition and blocks a second submit while a request is
    // running. Only a failure resets it, because a success closes the screen.
    var sending by remember { mutableStateOf(false) }
    // For example, the answers "Yes" and "" give false because one is blank, while "Yes" and "No"
    // give true. A kudos needs at least one picked colleague.
    val valid = if (isKudos) viewModel.selectedTargets.isNotEmpty() else pollOptionsValid(viewModel.answers)

    val submit = {
        if (valid && !sending) {
            sending = true
            viewModel.viewModelScope.launch {
                // runCatching turns both a thrown network error and a failed check in the send
                // functions into onFailure.
                runCatching { if (isKudos) viewModel.sendKudos() else viewModel.sendPoll() }
                    .onSuccess {
                        // pollCreated is set for a kudos as well, before the screen is closed.
                        viewModel.pollCreated.value = true
                        onSent()
                    }
                    .onFailure {
                        // Re-enabling the button lets the user retry with the same entries.
                        sending = false
                        viewModel.viewModelErrorHandler.handle(it)
                    }
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onClose) { Text(texts.closeText) }
            Text(
                text = stringResource(if (isKudos) R.string.kudos_title else R.string.timeline_poll_creation_title),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f),
            )
            Button(onClick = submit, enabled = valid && !sending) { Text(texts.createText) }
        }
        Spacer(Modifier.height(8.dp))
        // Only one set of fields is drawn, and both sets write the message into
        // viewModel.question.
        if (isKudos) KudosFields(viewModel, texts) else PollFields(viewModel)
    }
}

@Composable
private fun PollFields(viewModel: CreatePollOrKudosViewModel) {
    OutlinedTextField(
        value = viewModel.question.value,
        onValueChange = { viewModel.question.value = it },
        label = { Text(stringResource(R.string.timeline_poll_creation_message_placeholder)) },
        modifier = Modifier.fillMaxWidth(),
    )
    // Each answer gets its own field, labelled Option 1, Option 2 and so on. An edit writes back
    // into answers at that index.
    viewModel.answers.forEachIndexed { index, answer ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = answer,
                onValueChange = { viewModel.answers[index] = it },
                label = { Text("Option ${index + 1}") },
                modifier = Modifier.weight(1f),
            )
            // With exactly two answers no remove buttons appear, so the poll cannot drop below the
            // minimum from here.
            if (viewModel.answers.size > MIN_POLL_OPTIONS) {
                IconButton(onClick = { viewModel.answers.removeAt(index) }) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
    if (viewModel.answers.size < MAX_POLL_OPTIONS) {
        // A new answer starts empty, which makes pollOptionsValid false until it is filled or
        // removed.
        TextButton(onClick = { viewModel.answers.add("") }) { Text(stringResource(R.string.timeline_poll_add_option)) }
    }
}

@Composable
private fun KudosFields(viewModel: CreatePollOrKudosViewModel, texts: CreatePollOrKudosUiModel) {
    Text(stringResource(R.string.kudos_title_send_kudos_to), style = MaterialTheme.typography.titleSmall)
    RecipientSearch(viewModel)
    Spacer(Modifier.height(8.dp))
    Text(texts.bottomText, style = MaterialTheme.typography.titleSmall)
    // The labels pair with optionsTypeList by position; a type beyond the third label shows its
    // raw value through getOrElse.
    val typeTexts = listOf(texts.celebrateText, texts.appreciateText, texts.recognizeText)
    viewModel.optionsTypeList.forEachIndexed { index, type ->
        Row(
            modifier = Modifier.fillMaxWidth().clickable { viewModel.selectedOptionType.value = type },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With onClick set to null the radio button only shows the choice; the row's clickable
            // does the selecting.
            RadioButton(selected = viewModel.selectedOptionType.value == type, onClick = null)
            Text(typeTexts.getOrElse(index) { type })
        }
    }
    // The kudos message is kept in the same question state that a poll uses for its question.
    OutlinedTextField(
        value = viewModel.question.value,
        onValueChange = { viewModel.question.value = it },
        label = { Text(texts.questionText) },
        modifier = Modifier.fillMaxWidth(),
    )
}

/** The user posts; the item goes on the timeline the composer was opened on (the user's own when none). */
private fun CreatePollOrKudosViewModel.authorAndTimeline(): Pair<String, String> {
    val userId = sharedPrefsStorage.getUserId()
    // ifBlank posts to the user's own timeline when senderId is empty or whitespace; otherwise the
    // item goes to senderId's timeline.
    return userId to senderId.ifBlank { userId }
}

/** Posts the poll (POST api/timeline-items): the question and its answers, which the server numbers. */
private suspend fun CreatePollOrKudosViewModel.sendPoll() {
    val (authorId, timelineId) = authorAndTimeline()
    // Option, widget and vote fields are left empty or null, so each answer is sent only as its
    // trimmed text.
    val polls = answers.map { PollAnswer(optionId = "", widgetId = "", answer = it.trim(), voteCount = null, selected = null, voteId = null) }
    val request = TimelineItemRequest(authorId, listOf(timelineId), "post", TimelineData(message = question.value.trim(), polls = polls))
    val response = timelineInteractor.api.createTimelineItem(request)
    val item = response.body()
    // check throws IllegalStateException with the HTTP code on an unsuccessful response or a
    // missing body, and the form's runCatching reports it.
    check(response.isSuccessful && item != null) { "The poll was not created (${response.code()})" }
    // The item is stored under the timeline it was posted to, only after the server returned it.
    timelineInteractor.insertTimelineItem(timelineId, item!!)
}

/** Posts the kudos (POST api/timeline-items, type praise) to the picked colleagues, of the picked kind. */
private suspend fun CreatePollOrKudosViewModel.sendKudos() {
    val (authorId, timelineId) = authorAndTimeline()
    val request = TimelineItemRequest(
        authorId, listOf(timelineId), "praise",
        TimelineData(message = question.value.trim(), praise = PraiseData(type = selectedOptionType.value)),
        praisedIds = selectedTargets.map { it.recipient.id },
    )
    val response = timelineInteractor.api.createTimelineItem(request)
    val item = response.body()
    // Same failure rule as for a poll: a bad status or an empty body throws before anything is
    // stored.
    check(response.isSuccessful && item != null) { "The kudos was not sent (${response.code()})" }
    timelineInteractor.insertTimelineItem(timelineId, item!!)
}
