package com.quaranix.messenger.android.ui.custom.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import app.search2.SearchAnimatorListener
import com.quaranix.messenger.android.databinding.ViewSearchToolbarBinding
import io.reactivex.rxjava3.core.Observable
import kotlin.math.hypot

/**
 * A toolbar that opens a search field over itself: [openSearch] reveals the field from a point
 * (the search icon), [closeSearch] (or the field's back button) hides and clears it. While the
 * field is open, [searchState] is true and [charSequenceObservable] gives what the user types.
 */
class ToolbarWithSearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: ViewSearchToolbarBinding =
        ViewSearchToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /** Whether the search field is open. */
    var searchState = false

    /** Told once the search field starts to open. */
    var searchViewShown: ((ToolbarWithSearch) -> Unit)? = null

    /** Told once the search field is closed. */
    var searchViewHide: ((ToolbarWithSearch) -> Unit)? = null

    /** The IME options the search field gets when it opens. */
    var searchImeOptions: Int = EditorInfo.IME_ACTION_SEARCH
        set(value) {
            field = value
            binding.searchEditTextSearch.imeOptions = value
        }

    /** The text of the search field, on each change. */
    val charSequenceObservable: Observable<CharSequence> = Observable.create { emitter ->
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                emitter.onNext(s ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        binding.searchEditTextSearch.addTextChangedListener(watcher)
        emitter.setCancellable { binding.searchEditTextSearch.removeTextChangedListener(watcher) }
    }

    init {
        binding.searchBackButton.setOnClickListener { closeSearch() }
    }

    /** [onShown] runs when the search field opens, [onHidden] when it closes. */
    fun setOnSearchModeChangeListener(onShown: (View) -> Unit, onHidden: (View) -> Unit) {
        searchViewShown = { onShown(it) }
        searchViewHide = { onHidden(it) }
    }

    /** Opens the search field, revealed from the screen point ([x], [y]). */
    fun openSearch(x: Int, y: Int) {
        if (searchState) return
        val layout = binding.searchLayout
        val location = IntArray(2)
        getLocationOnScreen(location)
        val centerX = (x - location[0]).coerceIn(0, maxOf(width, 1))
        val centerY = (y - location[1]).coerceIn(0, maxOf(height, 1))
        layout.visibility = View.VISIBLE
        val listener = SearchAnimatorListener(this, 1)
        if (layout.isAttachedToWindow) {
            val radius = hypot(maxOf(centerX, width - centerX).toDouble(), height.toDouble()).toFloat()
            ViewAnimationUtils.createCircularReveal(layout, centerX, centerY, 0f, radius).apply {
                addListener(listener)
                start()
            }
        } else {
            listener.onAnimationStart(android.animation.ValueAnimator())
        }
    }

    /** Closes and clears the search field. */
    fun closeSearch() {
        if (!searchState) return
        val layout = binding.searchLayout
        val listener = SearchAnimatorListener(this, 0)
        if (layout.isAttachedToWindow && layout.width > 0) {
            val radius = hypot(width.toDouble(), height.toDouble()).toFloat()
            ViewAnimationUtils.createCircularReveal(layout, width, height / 2, radius, 0f).apply {
                addListener(listener)
                start()
            }
        } else {
            listener.onAnimationEnd(android.animation.ValueAnimator())
        }
    }

    companion object {
        /** The toolbar shows its title; the search field is closed. */
        const val DEFAULT_MODE = 0
    }
}
