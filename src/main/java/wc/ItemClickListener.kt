package wc

/** The screen that lists the saved bookmarks (SavedBookmarkActivity); [BookmarkAdapter] opens a tapped bookmark through it. */
interface ItemClickListener
