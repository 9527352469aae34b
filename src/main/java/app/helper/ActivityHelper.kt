package app.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Starts the system screens a screen hands work to, from its [activity].
 */
class ActivityHelper(val activity: Activity) {

    /** Lets the user pick the app that dials [phoneNumber]; [chooserTitle] heads the choice. */
    fun dial(phoneNumber: String, chooserTitle: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber)))
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
