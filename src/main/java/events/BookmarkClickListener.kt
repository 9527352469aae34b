package events

/** The screen that hosts the event details sheet (EventDetailsActivity), told when the sheet goes away. */
interface BookmarkClickListener
