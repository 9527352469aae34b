package contacts.selection

/**
 * One row of a member or contact selection list. getId gives the row's identity (by default its
 * content); two rows with the same id are the same item, whatever else changed.
 */
abstract class MemberItem {
    open fun getId(): Any? = getContent()

    /** What the row shows (a likes sheet's row: its like); by default nothing. */
    open fun getContent(): Any? = null
}
