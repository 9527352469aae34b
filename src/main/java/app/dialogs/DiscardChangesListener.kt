package app.dialogs

import android.content.DialogInterface
import app.contactdetails.ContactDetailsFragment
import app.contactdetails.ContactDetailsObserver
import app.views.bind.hideKeyboard

/**
 * The yes of the profile fields page's "discard changes?" ([kind] 1): the picked images are
 * dropped, the fields show the stored contact again and edit mode ends.
 */
class DiscardChangesListener(private val fragment: ContactDetailsFragment, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val model = fragment.viewModel
        model.pendingAvatar.value = null
        model.pendingCover.value = null
        ContactDetailsObserver(fragment, 1).invoke(model.contact.value)
        fragment.view?.hideKeyboard()
        model.isEditing.value = false
        model.showEditActions.value = false
    }
}
