/*
 * Forwards a value to the fragment by mode: mode 0 passes it to onText as a String, and any other
 * mode binds it as a TimelineViewItem.
 */
package app.timeline.detail

class TimelineDetailsCallback(
    private val fragment: TimelineBaseFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> fragment.onText(p1 as String)
            1 -> fragment.bindTimelineItem(p1 as TimelineViewItem)
            else -> fragment.bindTimelineItem(p1 as TimelineViewItem)
        }
    }
}
