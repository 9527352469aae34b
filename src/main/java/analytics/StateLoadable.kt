package analytics

/** How far a screen has got with loading what it shows. */
abstract class StateLoadable {
    /** Nothing has been loaded yet. */
    object Initial : StateLoadable()
}
