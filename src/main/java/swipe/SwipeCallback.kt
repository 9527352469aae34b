package swipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the rows of a list be swiped away in [swipeDirections] (ItemTouchHelper's direction flags;
 * 3 is UP | DOWN, for a horizontal row of cards); rows are not dragged. Subclasses handle the
 * swiped row in onSwiped.
 */
abstract class SwipeCallback(dragDirections: Int, swipeDirections: Int) :
    ItemTouchHelper.SimpleCallback(dragDirections, swipeDirections) {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false
}
