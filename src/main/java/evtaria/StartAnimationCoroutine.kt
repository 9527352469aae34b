package evtaria

import android.view.animation.Animation
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits one second and then starts the animation on the activity's subscribeIcon.
 */
class StartAnimationCoroutine(
  val activity: EvtaRiaDetailActivity,
  val animation: Animation,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // delay can be cancelled, so a coroutine cancelled within this second never starts the
        // animation.
        delay(1000)
        activity.binding.subscribeIcon.startAnimation(animation)

    }
}
