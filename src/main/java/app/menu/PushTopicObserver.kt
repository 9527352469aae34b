package app.menu

import app.push.clearPushToken
import com.quaranix.messenger.android.feature.home.menunavigations.MenuNavigationsViewModel
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Both branches clear the stored push token; the integer only chooses which MenuEnableAction runs
 * afterwards.
 */
class PushTopicObserver(
  private val model: MenuNavigationsViewModel,
  private val i: Int
) : (Any?) -> Unit {
  override fun invoke(obj: Any?) {
    when (i) {
      0 -> FirebaseMessaging.getInstance()
        .clearPushToken(model.sharedPrefsStorage, MenuEnableAction(model, 0))
      else -> FirebaseMessaging.getInstance()
        .clearPushToken(model.sharedPrefsStorage, MenuEnableAction(model, 1))
    }
  }
}
