/*
 * Adapts a NewColleague to MemberItem, using the colleague's id as the item id.
 */
package app.chat.model

import contacts.selection.MemberItem

internal data class NewColleagueItem(
  val newColleague: NewColleague,
) : MemberItem() {

  override fun getId(): Any? = newColleague.id
}
