package app.util

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.text.TextResource
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Asks the user to confirm: a dialog with [title], [message] and the two buttons, its texts in the
 * app's language through [messenger]. The LiveData gets true for the positive button, false for
 * the negative one or when the dialog is cancelled.
 */
fun Activity.showDialog(
    title: TextResource,
    message: TextResource,
    positiveButton: TextResource,
    negativeButton: TextResource,
    messenger: UiMessenger,
): LiveData<Boolean> {
    val result = MutableLiveData<Boolean>()
    MaterialAlertDialogBuilder(this)
        .setTitle(messenger.text(title))
        .setMessage(messenger.text(message))
        .setPositiveButton(messenger.text(positiveButton)) { _, _ -> result.value = true }
        .setNegativeButton(messenger.text(negativeButton)) { _, _ -> result.value = false }
        .setOnCancelListener { result.value = false }
        .show()
    return result
}
