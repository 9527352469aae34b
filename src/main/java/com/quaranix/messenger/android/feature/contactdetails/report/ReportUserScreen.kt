/*
 * Draws the report form from the view model's state and writes back into it. Each keystroke copies
 * the message into that state, and the button runs the report coroutine on a scope tied to the
 * screen. The field shows what the state holds rather than text kept locally.
 */
package com.quaranix.messenger.android.feature.contactdetails.report

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.base.ReportUserCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The report (or block) user screen: its title with a back button, the question, the reason
 * label, a field for the user's message and the button that sends the report; [onReport] follows
 * once the server took it (a refused report can be sent again).
 */
@Composable
fun ReportUserScreen(viewModel: ReportUserViewModel, onClickBack: () -> Unit, onReport: () -> Unit) {
    // Collected as Compose state, so each emission of the view model's flow redraws the form.
    val state by viewModel.state.collectAsState()
    val form = state.content
    // The scope belongs to this composition, so leaving the screen cancels a report that is still
    // being sent.
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClickBack) {
                @Suppress("DEPRECATION")
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
            Text(text = form.title, style = MaterialTheme.typography.titleLarge)
        }
        Spacer(Modifier.height(16.dp))
        Text(text = form.question, style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.height(8.dp))
        Text(text = form.reason, style = MaterialTheme.typography.labelLarge)
        OutlinedTextField(
            value = form.message,
            onValueChange = { message ->
                viewModel.mutableState.update { it.copy(content = it.content.copy(message = message)) }
            },
            placeholder = { Text(text = form.hint) },
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(16.dp))
        // onReport runs only after the call returns without throwing; a failure is caught and the
        // form stays open for another try. A blank or whitespace-only message keeps the button
        // disabled.
        Button(onClick = { scope.launch { runCatching { viewModel.ReportUserCoroutine() }.onSuccess { onReport() } } }, enabled = form.message.isNotBlank(), modifier = Modifier.fillMaxWidth()) {
            Text(text = form.button)
        }
    }
}
