package mappers

import app.chat.model.Contact
import app.chat.model.NewColleague

/**
 * The new colleague as a [Contact], with the fields a new colleague carries (id, names, e-mail,
 * avatar, colour, initials); the rest stay as in [Contact.EMPTY]. An active user, as every listed
 * new colleague is.
 */
internal fun NewColleague.toColleague(): Contact = Contact.EMPTY.copy(
    id = id,
    firstName = firstName,
    lastName = lastName,
    displayName = displayName ?: listOfNotNull(firstName, lastName).joinToString(" "),
    active = true,
    email = email,
    displayNameInitials = displayNameInitials,
    color = color,
    avatar = avatar
)

/**
 * The contact as a new colleague row (it joined at [joinedTs], not yet seen by the user).
 */
internal fun Contact.toNewColleague(joinedTs: Long = 0L): NewColleague = NewColleague(
    id = id,
    joinedTs = joinedTs,
    firstName = firstName,
    lastName = lastName,
    email = email,
    color = color,
    avatar = avatar,
    displayName = displayName,
    displayNameInitials = displayNameInitials,
    userHasSeen = false
)
