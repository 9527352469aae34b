package evtaria.ui

/**
 * One row of a list; getId gives the row's stable identity.
 */
abstract class ListItem {
    abstract fun getId(): Any?
}
