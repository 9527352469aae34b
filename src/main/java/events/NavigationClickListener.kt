package events

import android.app.Activity
import android.view.View

/** The toolbar's navigation button of an events screen: it goes back (kind 0, the only kind). */
class NavigationClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            else -> activity.onBackPressed()
        }
    }
}
