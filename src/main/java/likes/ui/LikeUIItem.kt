/*
 * Wraps one Like as a MemberItem whose content is that Like.
 */
package likes.ui

import app.chat.model.Like
import contacts.selection.MemberItem

data class LikeUIItem(
    val like: Like,
) : MemberItem() {
  override fun getContent(): Any {
    return like
  }
}
