package app.filter

import app.chat.model.Contact

/** Told when the user picks a contact in a contact picker. */
interface ContactsSelectedListener {
    fun onContactSelected(contact: Contact)
}
