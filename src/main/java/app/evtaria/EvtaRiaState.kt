package app.evtaria

/**
 * The user's subscription to a page: followed automatically (it can't be undone), followed, not
 * followed, or NONE while there is no page to follow.
 */
enum class EvtaRiaState {
    AUTO_SUBSCRIBE,
    SUBSCRIBED,
    NOT_SUBSCRIBED,
    NONE
}
