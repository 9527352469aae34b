package app.filter

import app.chat.model.Contact

/**
 * Told when the user picks a contact in a list.
 */
interface ContactClickListener {
    fun onContactClick(contact: Contact)
}
