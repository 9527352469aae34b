/*
 * Returns the fragment for kind 0, its imageLoader for kind 1, and its imageUrlFormatter for any
 * other kind.
 */
package app.events

class EventInfoFragmentGetter(
    private val fragment: EventInfoFragment,
    private val kind: Int)
    : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                fragment
            }
            1 -> {
                fragment.imageLoader
            }
            else -> {
                fragment.imageUrlFormatter
            }
        }
    }

}
