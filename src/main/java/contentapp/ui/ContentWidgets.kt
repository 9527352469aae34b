package contentapp.ui

import app.chat.model.WidgetEntity
import app.widget.model.WidgetItem
import app.widgets.WidgetsState

/** Empties the content page's widget list. */
internal fun WidgetsState.removeAll() = submitList(emptyList<Any>())

/** Shows [widgets] (the content app's stored widgets) in the widget list. */
internal fun WidgetsState.addAll(widgets: List<*>) = submitList(widgets)

/** Replaces the widget at [position] with the stored widget [item] (after a vote or an action). */
internal fun WidgetsState.updateItem(item: WidgetEntity?, position: Int) {
    item?.let { WidgetItem.from(it) }?.let { updateItem(it, position) }
}
