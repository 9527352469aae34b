// Stand-in for the input handling of recyclerview-selection (EventBridge, ViewAutoScroller,
// GestureRouter, ToolHandlerRegistry, EventRouter, EventBackstop, ResetManager,
// GestureSelectionHelper, TouchInputHandler, MouseInputHandler, DefaultBandHost,
// BandSelectionHelper, PointerDragEventInterceptor); see SelectionTracker.kt. The library keeps
// these package-private and wires them in SelectionTracker.Builder.build(); the app wires them
// itself (app/channel/ChannelsFragment), so here they are public, each doing the same job in a
// smaller way.
package androidx.recyclerview.selection

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView

/** The recycler view as an input handler sees it: for auto-scrolling ([kind] 1) or for gestures. */
class RecyclerViewHost(private val recyclerView: RecyclerView, val kind: Int) {

    val height: Int get() = recyclerView.height

    fun scrollBy(dy: Int) = recyclerView.scrollBy(0, dy)

    fun runAtNextFrame(action: Runnable) = recyclerView.postOnAnimation(action)

    fun removeCallback(action: Runnable) {
        recyclerView.removeCallbacks(action)
    }

    /** The adapter position of the item under [e], or NO_POSITION. */
    fun itemUnder(e: MotionEvent): Int {
        val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return RecyclerView.NO_POSITION
        return recyclerView.getChildAdapterPosition(child)
    }

    /** The item under [e], or the last item when [e] is below them all. */
    fun lastGlidedItemPosition(e: MotionEvent): Int {
        val under = itemUnder(e)
        if (under != RecyclerView.NO_POSITION) return under
        val last = recyclerView.getChildAt(recyclerView.childCount - 1) ?: return RecyclerView.NO_POSITION
        return if (e.y > last.bottom) recyclerView.getChildAdapterPosition(last) else RecyclerView.NO_POSITION
    }
}

/** Scrolls the list while a drag is held near its top or bottom edge. */
class ViewAutoScroller(private val host: RecyclerViewHost) : Resettable {

    private var lastY: Float? = null
    private var running = false

    private val step = Runnable { scrollOnce() }

    /** The pointer is at [y] (in the list's coordinates). */
    fun scroll(y: Float) {
        lastY = y
        if (!running) {
            running = true
            host.runAtNextFrame(step)
        }
    }

    private fun scrollOnce() {
        val y = lastY ?: return stop()
        val edge = host.height / 8
        val dy = when {
            y < edge -> -(edge - y.toInt()).coerceAtLeast(1) / 4 - 1
            y > host.height - edge -> (y.toInt() - (host.height - edge)).coerceAtLeast(1) / 4 + 1
            else -> 0
        }
        if (dy == 0) return stop()
        host.scrollBy(dy)
        host.runAtNextFrame(step)
    }

    private fun stop() {
        running = false
        host.removeCallback(step)
    }

    override fun isResetRequired(): Boolean = running || lastY != null

    override fun reset() {
        lastY = null
        stop()
    }
}

/** Redraws an item whenever its selected state changes; the redraw runs through [runner]. */
class EventBridge<K>(
    private val runner: Consumer<Runnable>,
    tracker: DefaultSelectionTracker<K>,
    private val keyProvider: ItemKeyProvider<K>,
    private val adapter: RecyclerView.Adapter<*>,
) {
    init {
        tracker.addObserver(object : SelectionTracker.SelectionObserver<K>() {
            override fun onItemStateChanged(key: K, selected: Boolean) {
                val position = keyProvider.getPosition(key)
                if (position == RecyclerView.NO_POSITION) return
                runner.accept(Runnable {
                    if (position < adapter.itemCount) {
                        adapter.notifyItemChanged(position, SelectionTracker.SELECTION_CHANGED_MARKER)
                    }
                })
            }
        })
    }
}

/** Handlers by the tool (finger, mouse, ...) that made an event. */
class ToolHandlerRegistry<T> {

    private val handlers = HashMap<Int, T>()

    fun register(toolType: Int, handler: T) {
        handlers[toolType] = handler
    }

    operator fun get(e: MotionEvent): T? = handlers[e.getToolType(0)] ?: handlers[MotionEvent.TOOL_TYPE_UNKNOWN]
}

/** Passes each gesture to the handler for the tool that made it. */
class GestureRouter :
    GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    val handlers = ToolHandlerRegistry<GestureDetector.OnGestureListener>()

    override fun onDown(e: MotionEvent): Boolean = handlers[e]?.onDown(e) ?: false

    override fun onShowPress(e: MotionEvent) {
        handlers[e]?.onShowPress(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean = handlers[e]?.onSingleTapUp(e) ?: false

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
        handlers[e2]?.onScroll(e1, e2, distanceX, distanceY) ?: false

    override fun onLongPress(e: MotionEvent) {
        handlers[e]?.onLongPress(e)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
        handlers[e2]?.onFling(e1, e2, velocityX, velocityY) ?: false

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
        (handlers[e] as? GestureDetector.OnDoubleTapListener)?.onSingleTapConfirmed(e) ?: false

    override fun onDoubleTap(e: MotionEvent): Boolean =
        (handlers[e] as? GestureDetector.OnDoubleTapListener)?.onDoubleTap(e) ?: false

    override fun onDoubleTapEvent(e: MotionEvent): Boolean =
        (handlers[e] as? GestureDetector.OnDoubleTapListener)?.onDoubleTapEvent(e) ?: false
}

/**
 * A touch listener of the list: without arguments it routes events to the listener registered for
 * the event's tool; with a [detector] it feeds that gesture detector; with a [backstop] it lets the
 * backstop consume the rest of a gesture the selection took over, unless the list's children asked
 * not to be intercepted.
 */
class EventRouter private constructor(
    private val detector: GestureDetector?,
    private val backstop: EventBackstop?,
) : RecyclerView.OnItemTouchListener, Resettable {

    constructor() : this(null, null)

    constructor(detector: GestureDetector) : this(detector, null)

    constructor(backstop: EventBackstop) : this(null, backstop)

    private val delegates = ToolHandlerRegistry<RecyclerView.OnItemTouchListener>()
    private var disallowIntercept = false

    fun register(toolType: Int, listener: RecyclerView.OnItemTouchListener) = delegates.register(toolType, listener)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) disallowIntercept = false
        if (detector != null) {
            if (!disallowIntercept) detector.onTouchEvent(e)
            return false
        }
        if (disallowIntercept) return false
        if (backstop != null) return backstop.onInterceptTouchEvent(rv, e)
        return delegates[e]?.onInterceptTouchEvent(rv, e) ?: false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when {
            detector != null -> detector.onTouchEvent(e)
            backstop != null -> backstop.onTouchEvent(rv, e)
            else -> delegates[e]?.onTouchEvent(rv, e)
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        this.disallowIntercept = disallowIntercept
    }

    override fun isResetRequired(): Boolean = disallowIntercept

    override fun reset() {
        disallowIntercept = false
    }
}

/** Once activated (a long press selected an item) it takes the rest of the gesture from the list. */
class EventBackstop : RecyclerView.OnItemTouchListener, Resettable {

    private var active = false

    fun markActive() {
        active = true
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val intercept = active
        if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) active = false
        return intercept
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) active = false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun isResetRequired(): Boolean = active

    override fun reset() {
        active = false
    }
}

/**
 * Puts every added part back to its start when a gesture is cancelled or the selection was
 * refreshed from outside, so no half-done gesture goes on.
 */
class ResetManager {

    private val handlers = ArrayList<Resettable>()

    val resetCallback: SelectionTracker.SelectionObserver<Any?> = object : SelectionTracker.SelectionObserver<Any?>() {
        override fun onSelectionRefresh() = resetAll()
    }

    val resetListener: RecyclerView.OnItemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.actionMasked == MotionEvent.ACTION_CANCEL) resetAll()
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    fun add(handler: Resettable) {
        handlers.add(handler)
    }

    private fun resetAll() {
        handlers.filter { it.isResetRequired() }.forEach { it.reset() }
    }
}

/** After a long press, selects every item the finger glides over, scrolling at the edges. */
class GestureSelectionHelper<K>(
    private val tracker: SelectionTracker<K>,
    private val predicate: SelectionTracker.SelectionPredicate<K>,
    private val host: RecyclerViewHost,
    private val scroller: ViewAutoScroller,
    private val monitor: OperationMonitor,
) : RecyclerView.OnItemTouchListener, Resettable {

    private var started = false

    /** Starts gliding from the item the long press selected. */
    fun start() {
        if (started || !tracker.isRangeActive() || !predicate.canSelectMultiple()) return
        started = true
        monitor.start()
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (started && e.actionMasked == MotionEvent.ACTION_DOWN) endGesture()
        return started
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (!started) return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val position = host.lastGlidedItemPosition(e)
                if (position != RecyclerView.NO_POSITION) tracker.extendRange(position)
                scroller.scroll(e.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> endGesture()
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun endGesture() {
        started = false
        tracker.endRange()
        scroller.reset()
        monitor.stop()
    }

    override fun isResetRequired(): Boolean = started

    override fun reset() = endGesture()
}

/**
 * Finger input: a long press selects the item (and starts gliding over more); while a selection
 * exists a tap toggles an item; otherwise a tap opens it.
 */
class TouchInputHandler<K>(
    private val tracker: SelectionTracker<K>,
    private val keyProvider: ItemKeyProvider<K>,
    private val detailsLookup: ItemDetailsLookup<K>,
    private val predicate: SelectionTracker.SelectionPredicate<K>,
    private val gestureStarter: Runnable,
    private val dragListener: OnDragInitiatedListener,
    private val activationListener: OnItemActivatedListener<K>,
    private val focusDelegate: FocusDelegate<K>,
    private val hapticPerformer: Runnable,
    private val backstopActivator: Runnable,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val item = detailsLookup.getItemDetails(e) ?: return false
        val key = item.getSelectionKey() ?: return false
        if (!tracker.hasSelection()) {
            return activationListener.onItemActivated(item, e)
        }
        if (tracker.isSelected(key)) tracker.deselect(key) else if (predicate.canSetStateForKey(key, true)) tracker.select(key)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        val item = detailsLookup.getItemDetails(e) ?: return
        val key = item.getSelectionKey() ?: return
        if (item.inDragRegion(e) && tracker.isSelected(key) && dragListener.onDragInitiated(e)) {
            hapticPerformer.run()
            return
        }
        if (!tracker.isSelected(key) && !tracker.select(key)) return
        val position = keyProvider.getPosition(key).takeIf { it != androidx.recyclerview.widget.RecyclerView.NO_POSITION }
            ?: item.getPosition()
        tracker.startRange(position)
        gestureStarter.run()
        hapticPerformer.run()
        backstopActivator.run()
    }
}

/**
 * Mouse input: a click selects just that item (with Ctrl it toggles it), a secondary click asks for
 * the context menu, a double click opens the item.
 */
class MouseInputHandler<K>(
    private val tracker: SelectionTracker<K>,
    private val keyProvider: ItemKeyProvider<K>,
    private val detailsLookup: ItemDetailsLookup<K>,
    private val contextClickListener: OnContextClickListener,
    private val activationListener: OnItemActivatedListener<K>,
    private val focusDelegate: FocusDelegate<K>,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (e.buttonState and MotionEvent.BUTTON_SECONDARY != 0) return contextClickListener.onContextClick(e)
        val item = detailsLookup.getItemDetails(e)
        val key = item?.getSelectionKey()
        if (item == null || key == null) {
            focusDelegate.clearFocus()
            return tracker.clearSelection()
        }
        if (e.metaState and android.view.KeyEvent.META_CTRL_ON != 0) {
            if (tracker.isSelected(key)) tracker.deselect(key) else tracker.select(key)
        } else {
            tracker.clearSelection()
            tracker.select(key)
        }
        focusDelegate.focusItem(item)
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val item = detailsLookup.getItemDetails(e) ?: return false
        return activationListener.onItemActivated(item, e)
    }
}

/** Draws the mouse band over the list and finds the items inside it. */
class DefaultBandHost<K>(
    private val recyclerView: RecyclerView,
    @Suppress("UNUSED_PARAMETER") bandOverlayId: Int,
    private val keyProvider: ItemKeyProvider<K>,
    private val predicate: SelectionTracker.SelectionPredicate<K>,
) : RecyclerView.ItemDecoration() {

    private var band: Rect? = null
    private val paint = Paint().apply { color = 0x403D7BD9 }

    init {
        recyclerView.addItemDecoration(this)
    }

    fun showBand(rect: Rect) {
        band = rect
        recyclerView.invalidate()
    }

    fun hideBand() {
        band = null
        recyclerView.invalidate()
    }

    /** The keys of the items laid out inside [rect] that may be selected. */
    fun keysIn(rect: Rect): List<K> {
        val keys = ArrayList<K>()
        val childRect = Rect()
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index)
            childRect.set(child.left, child.top, child.right, child.bottom)
            if (!Rect.intersects(rect, childRect)) continue
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !predicate.canSetStateAtPosition(position, true)) continue
            keyProvider.getKey(position)?.let(keys::add)
        }
        return keys
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        band?.let { c.drawRect(it, paint) }
    }
}

/** A mouse drag that starts where the band may start selects the items its band covers. */
class BandSelectionHelper<K>(
    private val host: DefaultBandHost<K>,
    private val scroller: ViewAutoScroller,
    private val keyProvider: ItemKeyProvider<K>,
    private val tracker: SelectionTracker<K>,
    private val bandPredicate: BandPredicate,
    private val focusDelegate: FocusDelegate<K>,
    private val monitor: OperationMonitor,
) : RecyclerView.OnItemTouchListener, Resettable {

    private var origin: Pair<Int, Int>? = null
    private val banded = LinkedHashSet<K>()

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.getToolType(0) != MotionEvent.TOOL_TYPE_MOUSE) return false
        if (e.actionMasked == MotionEvent.ACTION_DOWN && bandPredicate.canInitiate(e)) {
            origin = e.x.toInt() to e.y.toInt()
        }
        return origin != null && e.actionMasked == MotionEvent.ACTION_MOVE
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val start = origin ?: return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (!monitor.isStarted()) monitor.start()
                val rect = Rect(minOf(start.first, e.x.toInt()), minOf(start.second, e.y.toInt()),
                    maxOf(start.first, e.x.toInt()), maxOf(start.second, e.y.toInt()))
                host.showBand(rect)
                val inside = host.keysIn(rect).toSet()
                tracker.setItemsSelected(banded.filter { it !in inside }, false)
                banded.retainAll(inside)
                tracker.setItemsSelected(inside.filter { !tracker.isSelected(it) }, true)
                banded.addAll(inside)
                scroller.scroll(e.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> reset()
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun isResetRequired(): Boolean = origin != null

    override fun reset() {
        if (origin != null && monitor.isStarted()) monitor.stop()
        origin = null
        banded.clear()
        host.hideBand()
        scroller.reset()
    }
}

/**
 * Mouse presses: one on a selected item's drag area starts a drag of the selection, others go to
 * the band selection ([delegate], when band selection is possible).
 */
class PointerDragEventInterceptor<K>(
    private val detailsLookup: ItemDetailsLookup<K>,
    private val dragListener: OnDragInitiatedListener,
    private val delegate: RecyclerView.OnItemTouchListener?,
) : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            val item = detailsLookup.getItemDetails(e)
            if (item != null && item.inDragRegion(e)) return dragListener.onDragInitiated(e)
        }
        return delegate?.onInterceptTouchEvent(rv, e) ?: false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        delegate?.onTouchEvent(rv, e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        delegate?.onRequestDisallowInterceptTouchEvent(disallowIntercept)
    }
}
