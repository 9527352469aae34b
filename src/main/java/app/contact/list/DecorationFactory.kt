package app.contact.list

import app.decoration.ContactsDecoration
import app.decoration.NewColleaguesDecoration

/**
 * Builds one of the colleague directory's list decorations: [kind] 0 the new colleagues row's,
 * any other the directory's.
 */
internal class DecorationFactory(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> NewColleaguesDecoration()
        else -> ContactsDecoration()
    }
}
