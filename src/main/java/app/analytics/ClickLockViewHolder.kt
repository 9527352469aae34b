package app.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

/**
 * A simple base adapter class which lets you bind a lock to clicks.
 * After a click the lock stays closed until one of the given lifecycle events is observed.
 */
abstract class ClickLockViewHolder<T : Any, V : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val lifecycleOwner: LifecycleOwner
) : PagedListAdapter<T, V>(diffCallback), LifecycleObserver {

    /**
     * One lock is shared by every item of the adapter, so a click on any item blocks clicks on all
     * of them.
     */
    val clickLock = ActiveFlag()

    /** Never call unlock from onBindView as it will unlock the clicks immediately.*/
    fun unlockClicks() {
        clickLock.active.set(true)
    }

    fun V.bindClick(
        releaseOn: List<Lifecycle.Event> = listOf(Lifecycle.Event.ON_DESTROY),
        block: () -> Unit
    ) {
        itemView.setOnClickListener {
            // getAndSet closes the lock atomically, so a rapid second click is ignored.
            if (clickLock.active.getAndSet(false)) {
                // The observer registers itself and reopens the lock on one of releaseOn.
                ClickLockObserver(clickLock, lifecycleOwner, releaseOn)
                block()
            }
        }
    }

    fun V.bindLongClick(
        releaseOn: List<Lifecycle.Event> = listOf(Lifecycle.Event.ON_DESTROY),
        block: () -> Unit
    ) {
        itemView.setOnLongClickListener {
            if (clickLock.active.getAndSet(false)) {
                ClickLockObserver(clickLock, lifecycleOwner, releaseOn)
                block()
            }
            // The long click is always consumed, even when the lock is closed.
            true
        }
    }

    /** Click whose lock is released again on ON_RESUME.*/
    fun V.bindResumeClick(block: () -> Unit) {
        // The handler is skipped if the owner is not resumed, but the lock still stays closed
        // until the next ON_RESUME.
        bindClick(listOf(Lifecycle.Event.ON_RESUME)) {
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                block()
            }
        }
    }
}
