/*
 * Builds a teaser widget. It sizes the root from the settings format and fills a ViewPager2 with
 * an endlessly scrolling slide adapter. It shows indicator dots when there are several slides and
 * may launch a coroutine that moves the pager forward on a timer. That loop runs in coroutineCtx
 * plus a replaceable SupervisorJob, so cancelling the job stops it. The callback handed to the
 * adapter sets autoScrollEnabled, which pauses advancing without ending the loop.
 */
package app.teaser

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetTeaserBinding as TeaserWidgetBinding
import app.widget.BaseWidgetView
import app.widget.WidgetAppType
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.widget.model.WidgetItem
import app.base2.UrlNavigator
import image2.ImageLoader
import app.analytics.dpToPx
import app.views.bind.setSpacing

internal class TeaserWidgetView(
	override val binding : TeaserWidgetBinding,
	private val imageLoader : ImageLoader,
	private val urlNavigator : UrlNavigator,
	private val sharedPrefsStorage : SharedPrefsStorage,
	private val coroutineCtx : CoroutineContext,
	private val widgetAppType: WidgetAppType,
	private val lifecycleOwner : LifecycleOwner
) : BaseWidgetView(binding), CoroutineScope {

	companion object {
		const val ZERO_INDEX = 0
	}

	private var autoScrollJob = SupervisorJob()
	var autoScrollEnabled = true

	/**
	 * The getter combines the context with whatever autoScrollJob holds at that moment, so a
	 * launch after the job is replaced runs under the new job while older loops stay cancelled.
	 */
	override val coroutineContext : CoroutineContext
		get() = coroutineCtx + autoScrollJob

	override fun bind(widget : WidgetItem, position : Int) {
		val settings = widget.settings as WidgetSettings.TeaserWidgetSettings
		binding as TeaserWidgetBinding

		val displayMetrics = binding.root.context.resources.displayMetrics
		val screenWidth = displayMetrics.widthPixels / displayMetrics.density
		// For "custom", imageHeight is assigned to the height as it stands, without dp conversion,
		// and a missing value gives 1.
		when (settings.format) {
			"custom" -> binding.root.layoutParams.height = settings.imageHeight ?: 1
			else -> {
				// Aspect ratio is given as "width:height", falling back to 3 when missing or invalid
				var ratio = 3f
				val aspectRatio = settings.format
				if (aspectRatio != null) {
					try {
						val parts = aspectRatio.split(':')
						// For "16:9" this gives 16/9 ≈ 1.78; a format without ':' or with
						// non-numeric parts throws here and leaves the ratio at 3.
						ratio = parts[0].toFloat() / parts[1].toFloat()
					} catch (e : Exception) {
					}
				}
				// Screen width minus 32 dp, divided by the ratio: on a 360 dp screen with ratio 3
				// this is 109.33, truncated to 109 dp, then converted to pixels.
				binding.root.layoutParams.height = ((screenWidth - 32) / ratio)
					.toInt()
					.let { dpToPx(it) }
			}
		}

		binding.viewPager.adapter = TeaserSlideAdapter(
			settings.slides,
			imageLoader,
			urlNavigator,
			sharedPrefsStorage,
			lifecycleOwner,
			{ allowed -> autoScrollEnabled = allowed }
		)
		binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
		binding.viewPager.offscreenPageLimit = 1
		// Start at a multiple of the slide count so that the first slide is shown
		binding.viewPager.currentItem = settings.slides.size * 100

		if (widgetAppType != WidgetAppType.APP_TYPE_HOMEPAGE) {
			binding.decoration.run {
				setSpacing(dpToPx(16), dpToPx(16))
			}
		} else {
			binding.decoration.run {
				setSpacing(0, 0)
			}
		}

		if (settings.slides.size > 1) {
			binding.tabLayout.visibility = View.VISIBLE
			TeaserTabPageListener(
				binding.tabLayout,
				binding.viewPager,
				settings.slides.size
			).apply {
				attach()
			}
		} else {
			binding.tabLayout.visibility = View.GONE
		}

		// a delay of 0 seconds means the slides don't advance on their own
		if (settings.slides.size > 1 && settings.autoPlayDelay > 0) {
			// Cancel the previous job before launching, so rebinding never leaves an older loop
			// advancing the same pager.
			autoScrollJob.cancel()
			autoScrollJob = SupervisorJob()
			launch {
				// autoPlayDelay is in seconds, so 2.5 becomes 2500 ms.
				delay((settings.autoPlayDelay * 1000).roundToLong())
				while (true) {
					if (autoScrollEnabled && binding.viewPager.adapter?.itemCount ?: 0 > 1) {
						binding.viewPager.currentItem = binding.viewPager.currentItem + 1
					}
					delay((settings.autoPlayDelay * 1000).roundToLong())
				}
			}
		}
	}

	override fun resetAutoScrollJob() {
		autoScrollJob.cancel()
		autoScrollJob = SupervisorJob()
	}

}
