/*
 * Shows a Compose screen for apps that have no native screen: a centred message and a link, whose
 * texts both come from the view model's state flow. Tapping the link opens the web URL the
 * navigator builds for the view model's app, if it holds one. Apps clicked through onAppClicked go
 * to the other-apps screen when their key is in the default feed set. Every other app is sent to
 * its URL.
 */
package app.inject

import androidx.compose.ui.text.font.FontWeight
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.apps.NonNativeAppsViewModel
import com.quaranix.messenger.android.feature.home.news.FeedsViewModel
import com.quaranix.messenger.android.io.model.receive.AppResponse
import components.LinkText
import kotlinx.coroutines.flow.StateFlow
import theme.AppTheme

class NonNativeAppsFragment : InjectableFragment(0, 1), OnAppClickListener {
  @Suppress("RemoveTempVariable")
  override fun onAppClicked(app: AppResponse) {
    val appKey = app.key

    if (appKey in FeedsViewModel.defaultFeedKeys) {
      navigator.openOtherApps(app)
    } else {
      urlNavigator.open(navigator.buildAppUrl(app))
    }
  }

  @Composable
  fun Content(uiTranslationsState: StateFlow<NonNativeAppTranslationsUiModel>) {
    // Reading the flow through by makes each new emission recompose the message and the link
    // below.
    val uiTranslations by uiTranslationsState.collectAsState()

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .background(color = colorResource(id = R.color.n15), shape = RectangleShape)
        .padding(horizontal = 16.dp),
      horizontalAlignment = Alignment.Start
    ) {
      Text(
        text = uiTranslations.nonNativeText,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body1.copy(fontSize = 17.sp, lineHeight = 22.sp)
      )
      Spacer(modifier = Modifier.height(24.dp))
      LinkText(
        modifier = Modifier.fillMaxWidth(),
        text = uiTranslations.buttonLabel,
        style = AppTheme.typography.button.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 24.sp),
        onClick = {
          onDetailsClicked()
        }
      )
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = ComposeView(requireContext())
    // The composition is tied to the view lifecycle, not the fragment's, so it is disposed when
    // the view is destroyed and a new ComposeView is built on the next onCreateView.
    view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
    view.setContent {
      Content(viewModel.uiState)
    }
    return view
  }

  /**
   * Resolved lazily on first access, so declaring it below onCreateView still works; the instance
   * is scoped to this fragment.
   */
  private val viewModel by viewModels<NonNativeAppsViewModel>()

  /** Opens the app on the intranet's web pages, as it has no screen in the app. */
  private fun onDetailsClicked() {
    // With no appResponse the link tap does nothing.
    viewModel.appResponse?.let { urlNavigator.open(navigator.buildAppUrl(it)) }
  }
}
