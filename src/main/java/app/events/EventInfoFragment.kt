/*
 * Shows an event's text in a ComposeView, reading from the EventDetailViewModel that the fragment
 * shares with its activity. The text comes from mapStateFlow and is shown through ParseText with
 * link styling. The fragment itself is the link listener, so tapped URLs come back through onText
 * and open through UrlNavigator.
 */
package app.events

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.events.EventDetailViewModel
import app.analytics.UrlResolver
import coil.ImageLoader as CoilImageLoader
import app.inject.InjectableFragment
import app.base2.UrlNavigator
import app.views.bind.viewBinding
import app.membership.TextListener
import app.ui.compose.CoyoComposeTheme
import app.ui.compose.CoyoTheme
import app.ui.compose.ParseText

class EventInfoFragment : InjectableFragment(
        R.layout.fragment_event_info,
        9
), TextListener {
    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: CoilImageLoader
    lateinit var imageUrlFormatter: UrlResolver
    /**
     * With the activity as owner, this fragment gets the same view model instance as its host
     * activity.
     */
    val viewModel: EventDetailViewModel by viewModels(ownerProducer = { requireActivity() })

    private val binding by viewBinding(EventInfoBindingFunction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val composeView = binding.composeView
        composeView.apply {
            // The composition is disposed when the view leaves the window, not when the fragment's
            // lifecycle ends.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            // Nested scrolling is off, so this view does not pass scroll events to a scrolling
            // parent.
            this.isNestedScrollingEnabled = false
            setContent {
                CoyoComposeTheme {
                    Column(modifier = Modifier
                            .fillMaxSize()
                            .background(CoyoTheme.colors.backgroundPrimary)
                            .padding(horizontal = 16.dp, vertical = 16.dp)
                    ) {
                        // collectAsState recomposes on each emission, and the value is turned into
                        // a string before parsing.
                        ParseText(
                                content = viewModel.mapStateFlow.collectAsState().value.toString(),
                                listener = this@EventInfoFragment,
                                style = TextStyle(
                                        color = CoyoTheme.colors.typographyPrimary,
                                        fontSize = 16.sp
                                ),
                                urlSpanColor = CoyoTheme.colors.linkPrimary
                        )
                    }
                }
            }
        }
    }

    /**
     * requireActivity throws if the fragment is no longer attached when a link is tapped.
     */
    override fun onText(url: String) {
        UrlNavigator.open(requireActivity(), url)
    }
}
