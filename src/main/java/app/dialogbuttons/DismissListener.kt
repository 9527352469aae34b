package app.dialogbuttons

import android.content.DialogInterface

/** A dialog button that only closes its dialog ([kind] 4: the profile fields page's cancel). */
class DismissListener(private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
