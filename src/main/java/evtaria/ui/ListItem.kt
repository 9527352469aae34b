package evtaria.ui

/**
 * One row of a list; getId gives the row's stable identity. The same row type as the member and
 * contact lists' [contacts.selection.MemberItem], so every list's view holders take it.
 */
typealias ListItem = contacts.selection.MemberItem
