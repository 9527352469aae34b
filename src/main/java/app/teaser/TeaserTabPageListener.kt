package app.teaser

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * A [ViewPager2.OnPageChangeCallback] that selects the tab in a [TabLayout] matching the current page of a
 * [ViewPager2] once scrolling has settled. Positions are wrapped by the page count, so this keeps
 * a [TabLayout] in sync with a [ViewPager2] that scrolls through its pages endlessly.
 */
class TeaserTabPageListener(
	val tabLayout : TabLayout,
	val viewPager : ViewPager2,
	val pageCount :Int
) : ViewPager2.OnPageChangeCallback() {

	var previousScrollState = 0
	var position = 0
	val dots = mutableListOf<TabLayout.Tab>()

	/**
	 * Must be called only once; a second call throws because the dots were already added.
	 */
	fun attach() {
		if (dots.isNotEmpty()) {
			throw IllegalStateException("Already attached!")
		}

		tabLayout.removeAllTabs()
		/*
		 * Add one non-clickable tab per page as an indicator dot
		 */
		for (i in 0 until pageCount) {
			tabLayout.newTab().also {
				// The dots only indicate the page; tapping them does nothing.
				it.view.isClickable = false
			}.run {
				tabLayout.addTab(this, i)
				dots.add(this)
			}
		}
		viewPager.registerOnPageChangeCallback(this)
	}

	/**
	 * The dot is updated only when scrolling settles back to idle, not on every intermediate page.
	 */
	override fun onPageScrollStateChanged(state : Int) {
		val previousPreviousScrollState = previousScrollState
		previousScrollState = state
		if (state == ViewPager2.SCROLL_STATE_IDLE && previousPreviousScrollState != ViewPager2.SCROLL_STATE_IDLE) {
			// The pager position is in the endless range, so it is wrapped to a page index; with 3
			// pages position 301 selects dot 1.
			val tab = dots[position % pageCount]
			tabLayout.selectTab(tab, true)
		}
	}

	override fun onPageSelected(position : Int) {
		this.position = position
	}

}
