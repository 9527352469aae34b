/*
 * Immutable record of a colleague's id, join timestamp, optional profile fields, initials and seen
 * flag.
 */
package app.chat.model

internal data class NewColleague(
  val id: String,
  val joinedTs: Long,
  val firstName: String?,
  val lastName: String?,
  val email: String?,
  val color: String?,
  val avatar: String?,
  val displayName: String?,
  val displayNameInitials: String,
  val userHasSeen: Boolean,
)
