package app.formapp

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quaranix.messenger.android.feature.apps.form.FormAppViewModel

/**
 * The form app page: the form app's view model (made by the hosting activity's view-model factory,
 * kept by the page) gives the texts; the page tells that the form is not configured for the app.
 */
@Composable
internal fun formAppContent() {
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "The form app page has no view-model owner" }
    var context = LocalContext.current
    while (context !is ComponentActivity) context = (context as android.content.ContextWrapper).baseContext
    val activity: ComponentActivity = context
    val viewModel: FormAppViewModel = viewModel(viewModelStoreOwner = owner, factory = activity.defaultViewModelProviderFactory)
    val texts by viewModel.formState.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = texts.unConfiguredFormAppMessage, textAlign = TextAlign.Center)
    }
}
