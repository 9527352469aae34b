package app.events

import android.view.View
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.feature.events.EventDetailsActivity
import events.LoadEventDetailsJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Taps on the event screen's actions; kind 1 is the error view's retry: the event is loaded again
 * as when the screen opened.
 */
class EventDetailsClickListener(
    private val activity: EventDetailsActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                activity.loadingIndicator().visibility = View.VISIBLE
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) { LoadEventDetailsJob()(viewModel) }
            }
        }
    }
}
