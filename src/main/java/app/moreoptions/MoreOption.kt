package app.moreoptions

/**
 * The item a more-options menu was opened for.
 */
interface MoreOption {
    val id: String
}
