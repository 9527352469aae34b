/*
 * Routes drag events down a tree of drag targets in which each node keeps at most two children.
 * firstChild tracks the child found under the pointer by dispatchDragLocation and is cleared when
 * the drag exits or on reset; this class only reads or clears secondChild. Start, end and drop go
 * to a single child, with firstChild or secondChild preferred depending on the event, while exit
 * reaches both. Every child is cast to DragNode when forwarded to, so children must be DragNode
 * instances.
 */
package drag

import common.Helpers
import geometry.Geometry
import handler.StartCallback
import kotlin.jvm.internal.Ref
import lambdas.NodeLambda
import modifier.ModifierNode
import transfer.TransferStartHandler
import traversal.TraversableNode
import tree.TreeWalker

class DragNode(host: TransferStartHandler) : ModifierNode(), TraversableNode, DragTarget {
    @JvmField
    var firstChild: DragTarget? = null
    @JvmField
    var secondChild: DragTarget? = null
    @JvmField
    val host: StartCallback = host
    override val state: Any get() = DragResult

    override fun reset() {
        firstChild = null
        secondChild = null
    }

    /**
     * secondChild is tried only when firstChild is null, not when firstChild returns false.
     */
    fun dispatchDragStart(event: ItemClickListener) :Boolean {
        return firstChild?.let {
            (it as DragNode).dispatchDragStart(event)
        }?: secondChild?.let {
            (it as DragNode).dispatchDragStart(event)
        }?: false
    }

    /**
     * The order is reversed from start and drop: secondChild wins when present, and firstChild is
     * used only without it.
     */
    fun dispatchDragEnd(event: ItemClickListener) {
        secondChild?.let {
            (it as DragNode).dispatchDragEnd(event)
        }?:firstChild?.let {
            (it as DragNode).dispatchDragEnd(event)
        }
    }

    fun dispatchDragExited(event: ItemClickListener) {
        secondChild?.let {
            (it as DragNode).dispatchDragExited(event)
        }
        firstChild?.let {
            (it as DragNode).dispatchDragExited(event)
        }
        // Clearing firstChild makes the next location event search the descendants again instead
        // of reusing the old child.
        firstChild = null
    }

    // Keeps the current child while the pointer stays inside it, otherwise looks for a new one
    // among the descendants, then sends the matching enter, exit or move events.
    fun dispatchDragLocation(event: ItemClickListener) {
        val old = firstChild
        firstChild =
            (old?.takeIf {
                val dragEvent = event.dragEvent
                Helpers.containsPosition(it, Geometry.offset(dragEvent.x, dragEvent.y))
            } ?: (if (!node.attached) {
                null
            } else {
                // The lambda stores its match in this ref during the walk, and whatever the ref
                // holds afterwards becomes the new child.
                val found = Ref.ObjectRef<TraversableNode?>()
                TreeWalker.forEachDescendant(this, NodeLambda(15, found, this, event))
                found.element
            }) as DragTarget?).also {
                // Example: moving from no child onto child A sends an enter to A and an exit to
                // secondChild. Leaving A for empty space sends an enter to secondChild and an exit
                // to A. Moving from A to B enters B before exiting A. Staying on A forwards the
                // move to A, and staying on nothing forwards it to secondChild.
                if (it != null && old == null) {
                    Helpers.dispatchEntered(it, event)
                    secondChild?.let { second ->
                        (second as DragNode).dispatchDragExited(event)
                    }
                } else if (it == null && old != null) {
                    secondChild?.let { second ->
                        Helpers.dispatchEntered(second, event)
                    }
                    (old as DragNode).dispatchDragExited(event)
                } else if (it != old) {
                    if (it != null) {
                        Helpers.dispatchEntered(it, event)
                    }
                    (old as DragNode?)?.dispatchDragExited(event)
                } else if (it != null) {
                    (it as DragNode).dispatchDragLocation(event)
                } else {
                    (secondChild as DragNode?)?.dispatchDragLocation(event)
                }
            }
    }

    /**
     * Only one child receives the drop: firstChild when present, otherwise secondChild.
     */
    fun dispatchDragDrop(event: ItemClickListener) {
        firstChild?.let {
            (it as DragNode).dispatchDragDrop(event)
        }?:secondChild?.let {
            (it as DragNode).dispatchDragDrop(event)
        }
    }
}
