package app.timeline

/**
 * The screen of a timeline list that saves items as bookmarks; the rows' bookmark buttons
 * reach it through the list's fragment ([BookmarkClickListener]).
 */
interface OnClickBookmarkItem
