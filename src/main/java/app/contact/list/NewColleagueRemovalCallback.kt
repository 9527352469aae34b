package app.contact.list

import swipe.SwipeCallback

/**
 * Swipe callback built with arguments 0 and 3, holding the observer that performs the removal.
 */
internal class NewColleagueRemovalCallback(private val onRemoveNewColleague: ContactsObserver) :
    SwipeCallback(0, 3)
