package suggestions

import android.content.Context
import app.chat.model.Contact

/**
 * Base of a presenter that suggests people to mention while the user types "@name": the editor's
 * [SuggestionView], while one is attached ([suggestionHolder]), finds the query; a picked person
 * goes to [insertMention].
 */
abstract class BaseMentionPresenter {

    /** Holds the suggestion view of the editor this presenter serves. */
    class Holder(val view: SuggestionView)

    lateinit var context: Context

    var suggestionHolder: Holder? = null

    /** Puts [contact] into the editor in place of the query. */
    abstract fun insertMention(contact: Contact)

    /** A suggestion the user tapped is inserted as a mention. */
    open fun onContactClick(contact: Contact) = insertMention(contact)
}
