package wc

/** The screen that lists the saved bookmarks (SavedBookmarkActivity); [AdapterFactory] opens a tapped bookmark through it. */
interface ItemClickListener
