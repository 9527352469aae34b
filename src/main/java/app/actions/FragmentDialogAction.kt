package app.actions

import android.content.DialogInterface
import app.menu.MenuNavigationsFragment

/**
 * A dialog button that acts on the fragment that showed the dialog; [kind] chooses the action:
 * 2 signs the user out (the menu's sign-out confirmation).
 */
class FragmentDialogAction(private val fragment: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            2 -> (fragment as MenuNavigationsFragment).viewModel.logout()
        }
        dialog.dismiss()
    }
}
