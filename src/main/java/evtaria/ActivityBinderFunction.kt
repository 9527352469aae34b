/*
 * Turns an inflated root view into its ActivityEvtaRiaDetailBinding. One shared INSTANCE serves
 * every caller.
 */
package evtaria

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityEvtaRiaDetailBinding

class ActivityBinderFunction : Function1<View, ActivityEvtaRiaDetailBinding> {
    companion object {
        val INSTANCE = ActivityBinderFunction()
    }

    override fun invoke(view: View): ActivityEvtaRiaDetailBinding =
        ActivityEvtaRiaDetailBinding.bind(view)
}
