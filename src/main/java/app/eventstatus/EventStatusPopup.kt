package app.eventstatus

/**
 * The popup of an event status pick that SubCommentsDispatcher's case 2 closes, handing on what it
 * closed with (nothing). Only that case names it; no screen shows one (the event details pick a
 * status in EventDetailBottomSheet).
 */
class EventStatusPopup {
    fun close(onClosed: (Any?) -> Unit) = onClosed(null)
}
