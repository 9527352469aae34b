package share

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
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel
import ie.ComposerBaseViewModel
import coil.ImageLoader as CoilImageLoader

/**
 * The share screen's first page: the shared item (its author and text), the chosen recipients
 * with the way to choose them ([targetAction]), the message, and Share ([shareAction]), enabled
 * once a recipient is chosen; [onBackClick] leaves without sharing.
 */
@Composable
fun ShareMessageScreen(
    viewModel: ShareItemViewModel,
    onBackClick: () -> Unit,
    shareAction: () -> Unit,
    targetAction: () -> Unit,
) {
    val item by viewModel.shareItemStateFlow.collectAsState()
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackClick) { Text(stringResource(R.string.shared_cancel)) }
            Text(stringResource(R.string.timeline_share_title), style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            Button(onClick = shareAction, enabled = viewModel.selectedTargets.isNotEmpty()) {
                Text(stringResource(R.string.timeline_share_title))
            }
        }
        if (item.displayName.isNotEmpty()) Text(item.displayName, style = MaterialTheme.typography.titleSmall)
        if (item.content.isNotEmpty()) Text(item.content)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.timeline_share_target), style = MaterialTheme.typography.titleSmall)
        viewModel.selectedTargets.forEach { Text(it.recipient.displayName.orEmpty()) }
        TextButton(onClick = targetAction) { Text(stringResource(R.string.timeline_share_select_target)) }
        OutlinedTextField(
            value = viewModel.messageText.value,
            onValueChange = { viewModel.messageText.value = it },
            label = { Text(stringResource(R.string.timeline_share_message_placeholder)) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The share screen's recipient picker: users, pages and communities, searched by name; a tap
 * picks or drops one, Done ([onBack]) returns to the message. [imageLoader] is the screen's image
 * loader for the rows' avatars, which this plain list doesn't draw.
 */
@Composable
fun SelectShareTargetScreen(
    viewModel: ShareItemViewModel,
    @Suppress("UNUSED_PARAMETER") imageLoader: () -> CoilImageLoader,
    onBack: () -> Unit,
) {
    LaunchedEffect(viewModel) {
        if (viewModel.targetItems.isEmpty()) viewModel.search(viewModel.currentSearchTerm.value)
    }
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.timeline_share_select_target), style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            TextButton(onClick = onBack) { Text(stringResource(R.string.timeline_share_done)) }
        }
        RecipientSearch(viewModel)
    }
}

/** A search field for recipients and the found ones below it: a tap picks or drops one. */
@Composable
fun RecipientSearch(viewModel: ComposerBaseViewModel) {
    OutlinedTextField(
        value = viewModel.currentSearchTerm.value,
        onValueChange = { viewModel.search(it) },
        label = { Text(stringResource(R.string.kudos_text_add_colleagues)) },
        modifier = Modifier.fillMaxWidth(),
    )
    viewModel.targetItems.forEachIndexed { index, target ->
        Row(
            modifier = Modifier.fillMaxWidth().clickable { viewModel.targetItems[index] = target.copy(isSelected = !target.isSelected) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(checked = target.isSelected, onCheckedChange = null)
            Text(target.recipient.displayName.orEmpty())
        }
    }
}
