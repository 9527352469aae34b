package app.sync

/**
 * App-wide record of when the home content was last refreshed and when the next scheduled
 * refresh comes due, both as epoch milliseconds. One instance is shared through the component;
 * SessionManager moves the next refresh out of reach and forgets the last one on sign-out.
 */
class InvalidationTracker {

    /** When the next scheduled refresh comes due; [Long.MAX_VALUE] means none is due. */
    @Volatile
    var nextRefreshAt: Long = 0L

    /** When the content was last refreshed; 0 means never (since the last sign-out). */
    @Volatile
    var lastRefreshAt: Long = 0L
}
