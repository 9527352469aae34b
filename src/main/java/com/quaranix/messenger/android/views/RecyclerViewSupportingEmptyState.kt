/*
 * Recycler view that shows exactly one of itself, a progress bar or an empty view, as stateView
 * selects. It keeps that state in step with its adapter's item count through a data observer that
 * moves to each new adapter.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.views.bind.ViewState

class RecyclerViewSupportingEmptyState : RecyclerView {
    constructor(
            context: Context, attributeSet: AttributeSet?
    ) : super(context, attributeSet, 0)

    private val adapterObserver = EmptyStateObserver()
    private var observedAdapter: Adapter<*>? = null

    var progressBar: ProgressBar? = null
    var emptyView: View? = null

    /**
     * The initializer does not run the setter, so the three views keep their own visibility until
     * stateView is first assigned or refreshed.
     */
    var stateView: ViewState? = ViewState.LOADING
        set(value) {
            field = value
            when(field) {
                ViewState.LOADING -> {
                    progressBar?.visibility = View.VISIBLE
                    visibility = View.GONE
                    emptyView?.visibility = View.GONE
                }
                ViewState.NORMAL -> {
                    progressBar?.visibility = View.GONE
                    visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                }
                ViewState.EMPTY_STATE -> {
                    progressBar?.visibility = View.GONE
                    visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                }
                null -> {}
            }
        }

    /**
     * An adapter with no items gives EMPTY_STATE; anything else, including no adapter (a null
     * count), gives NORMAL.
     */
    fun refreshStateView() {
        stateView = if(adapter?.itemCount == 0) ViewState.EMPTY_STATE else ViewState.NORMAL
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        observedAdapter?.unregisterAdapterDataObserver(adapterObserver)
        super.setAdapter(adapter)
        // The observer is moved from the previous adapter to the new one.
        adapter?.registerAdapterDataObserver(adapterObserver)
        observedAdapter = adapter
        // Called directly so the state matches the new adapter at once; for example, an empty
        // adapter shows the empty view before any notification.
        adapterObserver.onChanged()
    }

    /**
     * Changes and moves of existing items are not overridden, because they leave the item count
     * unchanged.
     */
    private inner class EmptyStateObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Full change notifications and ranged insert and remove calls refresh the empty state.
         */
        override fun onChanged() {
            refreshStateView()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            refreshStateView()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            refreshStateView()
        }
    }
}
