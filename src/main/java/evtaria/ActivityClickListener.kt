/*
 * Click handler for EvtaRiaDetailActivity. Mode 1 launches PageSubscribeCoroutine on the
 * activity's view model; mode 0 and any other value go back.
 */
package evtaria

import android.view.View
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import kotlinx.coroutines.launch

class ActivityClickListener(
  val activity: EvtaRiaDetailActivity,
  val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.onBackPressed()
            1 -> {
                val viewModel = activity.viewModel
                viewModel.launch(block = PageSubscribeCoroutine(viewModel))
            }
            else -> activity.onBackPressed()
        }
    }
}
