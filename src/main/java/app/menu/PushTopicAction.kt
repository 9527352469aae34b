package app.menu

import com.quaranix.messenger.android.feature.home.menunavigations.MenuNavigationsViewModel

/**
 * Runs once the push token is cleared at sign-out: kind 0 after the server ended the session, any
 * other kind after the server could not; the device forgets the session either way, so both mark
 * the model as logged out.
 */
class PushTopicAction(
  private val model: MenuNavigationsViewModel,
  private val kind: Int
) : () -> Any? {
  override fun invoke(): Any? {
    model.loggedOutData.postValue(true)
    return null
  }
}
