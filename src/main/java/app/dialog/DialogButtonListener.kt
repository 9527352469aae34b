package app.dialog

import android.content.DialogInterface

/**
 * A dialog button that only closes its dialog (a cancel button); [kind] tells the callers'
 * buttons apart.
 */
class DialogButtonListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
