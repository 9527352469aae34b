package app.teaser

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import c9.BaseAdapter
import c9.BaseViewHolder
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import kc.TeaserSlideBinding
import app.attachments.ActionClickListener
import ne.ViewTouchListener
import app.base2.UrlNavigator
import image2.ImageLoader
import app.analytics.dpToPx
import app.views.bind.setGradientVisibility

internal class TeaserSlideAdapter(
	private val slides : List<TeaserSlide>,
	private val imageLoader : ImageLoader,
	private val urlNavigator : UrlNavigator,
	private val sharedPrefsStorage : SharedPrefsStorage,
	private val lifecycleOwner : LifecycleOwner,
	private val scrollingAllowedHandler : (Boolean) -> Unit
) : BaseAdapter() {

	override fun getItemCount() : Int {
		return if (slides.size > 1) {
			/*
			 * We scroll into infinity when we have more than one slide. For this we
			 * set the item count to the maximum value possible.
			 */
			Int.MAX_VALUE
		} else {
			/*
			 * If at most one slide exists we don't scroll, so we return the actual
			 * size.
			 */
			slides.size
		}
	}

	/**
	 * The pager position can be far beyond the slide list, so it is wrapped with a modulo; with no
	 * slides the item count is zero and this is never called.
	 */
	override fun onBindViewHolder(viewHolder : BaseViewHolder, position : Int) {
		val holder = viewHolder as TeaserSlideViewHolder
		val slidePosition = position % slides.size
		val slide = slides[slidePosition]

		val image = slide.image
		// An image is loaded only when its url contains both a sender and a document id; otherwise
		// the image view keeps whatever it showed before.
		if (image != null) {
			// Extract the sender and document ids from the image url
			val match = Regex("/web/senders/([a-f0-9-]+)/documents/([a-f0-9-]+)").find(image)
			val ids = if (match != null && match.groupValues.size == 3) {
				match.groupValues[1] to match.groupValues[2]
			} else {
				null
			}
			if (ids != null) {
				val (senderId, documentId) = ids
				holder.imageLoader.loadSenderDocument(
					image,
					senderId,
					documentId,
					holder.lifecycleOwner,
					holder.imageLoader.cacheKey(image)
				).into(holder.binding.image)
			}
		}
		holder.binding.headline.text = slide.headline
		holder.binding.teaserSlideGradient.setGradientVisibility(slide.headline)

		holder.binding.clickArea.apply {
			setOnClickListener(
				ActionClickListener(1, slide, holder)
			)
			setOnTouchListener(
				ViewTouchListener(holder, 1)
			)
		}

		(holder.binding.headline.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
			if (holder.slideCount > 1) dpToPx(40) else dpToPx(16)
	}

	/**
	 * Every holder gets the full slide count so bind can size the headline margin.
	 */
	override fun onCreateViewHolder(parent : RecyclerView, viewType : Int) : BaseViewHolder {
		val binding = TeaserSlideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return TeaserSlideViewHolder(
			binding,
			imageLoader,
			urlNavigator,
			sharedPrefsStorage,
			slides.size,
			lifecycleOwner,
			scrollingAllowedHandler
		)
	}

}
