package app.timeline

/**
 * The screen of a timeline list that follows items (notification subscriptions); the rows' bell
 * buttons reach it through the list's fragment.
 */
interface OnClickSubscription
