package swipe

import androidx.recyclerview.widget.ItemTouchHelper

/**
 * The touch helper that lets the rows of a list be swiped away through [callback].
 */
class SwipeTouchHelper(callback: SwipeCallback) : ItemTouchHelper(callback)
