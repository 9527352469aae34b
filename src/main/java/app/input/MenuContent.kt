/*
 * Renders a menu body whose untyped constructor arguments are read according to the mode: either a
 * checkbox list backed by a shared set of selected strings, or a bottom sheet list whose
 * selections go through a dispatcher. Because the arguments are cast at runtime, callers must pass
 * the items, state and callback types that match the mode. Click handlers are remembered, so
 * recomposition reuses them until their keys change.
 */
package app.input

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.BottomSheetItemList
import app.comments.SubCommentsDispatcher
import app.poll.list.ModalSheetControls

// Mode 0 renders multi-select dropdown items, any other mode renders the bottom sheet item list.
internal class MenuContent(
    private val items: List<*>,
    private val state: Any?,
    private val onSelect: Function<*>,
    private val mode: Int
) {
    @Composable
    fun ColumnScope.ContentRow() {
        when (mode) {
            0 -> {
                // Only the MutableState part is checked at runtime, and a wrong type fails with
                // ClassCastException; the Set<String> element type is not checked.
                val multiSelectionState: MutableState<Set<String>> = state as MutableState<Set<String>>
                val onToggle = onSelect as Function1<*, *>
                (items as List<String>).forEach {
                    // Reading the state's value here lets Compose recompose these rows when the
                    // set is replaced, so the checked flags stay current.
                    val selected: Boolean = multiSelectionState.value.contains(it)
                    // Keyed on selected, the handler is rebuilt after each change; if "A" goes
                    // from unselected to selected, the new handler captures true.
                    val onClick: () -> Unit = remember(selected, it, onToggle) {
                        ToggleSetItem(multiSelectionState, selected, it, onToggle)
                    }
                    DropdownMenuItem(onClick) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A null onCheckedChange leaves the checkbox display-only, so taps
                            // reach the item's onClick instead.
                            Checkbox(checked = selected, onCheckedChange = null)
                            Spacer(Modifier.width(8.dp))
                            Text(text = it)
                        }
                    }
                }
            }
            else -> {
                val menuState: ModalSheetControls = state as ModalSheetControls
                val onItemSelected = onSelect as Function2<*, *, *>
                // Remembered against both the sheet state and the callback, so the dispatcher is
                // recreated only when either of them changes.
                val onSelectedAction = remember(menuState, onItemSelected) {
                    SubCommentsDispatcher(menuState, onItemSelected)
                }
                BottomSheetItemList(items, onSelectedAction)
            }
        }
    }
}
