package app.paging

import com.quaranix.messenger.android.paging.UIPagedListState
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a screen's [UIPagedListState] and shows it when it changes: [hideList] while loading or
 * empty, [showList] with content, [showError] on a failure.
 */
class PagedListUIStateDelegate(
    private val hideList: () -> Unit,
    private val showList: () -> Unit,
    private val showError: () -> Unit,
) : ReadWriteProperty<Any?, UIPagedListState> {

    private var state = UIPagedListState.LOADING

    override fun getValue(thisRef: Any?, property: KProperty<*>): UIPagedListState = state

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: UIPagedListState) {
        state = value
        when (value) {
            UIPagedListState.LOADING, UIPagedListState.EMPTY -> hideList()
            UIPagedListState.CONTENT -> showList()
            UIPagedListState.ERROR -> showError()
        }
    }
}
