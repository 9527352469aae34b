/*
 * Callback that is given a position and the item list after a list changes.
 */
package image;

import java.util.List;

public interface OnListChangeListener {
  void onListChanged(int position, List items);
}
