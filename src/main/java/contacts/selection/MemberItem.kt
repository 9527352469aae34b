package contacts.selection

/**
 * One row of a member or contact selection list. getId gives the row's identity; two rows with
 * the same id are the same item, whatever else changed.
 */
abstract class MemberItem {
    abstract fun getId(): Any?
}
