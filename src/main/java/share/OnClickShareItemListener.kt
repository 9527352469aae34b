package share

/**
 * The screen of a timeline list that shares items; the rows' share buttons reach it through the
 * list's fragment.
 */
interface OnClickShareItemListener
