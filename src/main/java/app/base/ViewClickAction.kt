package app.base

import android.view.View
import app.chat.model.Contact
import app.menu.MenuNavigationsFragment

/**
 * A click that acts on [target] with [payload]; [kind] chooses the action: 25 opens the profile
 * of the contact [payload] from the menu fragment [target].
 */
class ViewClickAction(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            25 -> (target as MenuNavigationsFragment).navigator.openContactDetails((payload as Contact).id, false)
        }
    }
}
