package app.teaser

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetTeaserSlideBinding as TeaserSlideBinding
import app.format.FormatUtils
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
) : RecyclerView.Adapter<BaseViewHolder>() {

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
		// A sender's document image loads with its sender and document ids; any other image url
		// (a hero teaser's image) loads as it is.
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
				holder.imageLoader.loadWithListener(
					image,
					senderId,
					documentId,
					holder.lifecycleOwner,
					null
				).into(holder.binding.image)
			} else {
				holder.imageLoader.loadFormattedUrl(image).into(holder.binding.image)
			}
		} else {
			holder.binding.image.setImageDrawable(null)
		}
		holder.binding.titleText.text = slide.headline
		holder.binding.teaserSlideGradient.setGradientVisibility(slide.headline)

		holder.binding.clickArea.apply {
			// A relative slide URL is resolved against the stored host before opening; a null url
			// ignores the click.
			setOnClickListener {
				slide.url?.let { holder.urlNavigator.openUrl(FormatUtils.resolveUrl(it, holder.sharedPrefsStorage.getHost())) }
			}
			setOnTouchListener(
				ViewTouchListener(holder)
			)
		}

		(holder.binding.titleText.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
			if (holder.slideCount > 1) dpToPx(40) else dpToPx(16)
	}

	/**
	 * Every holder gets the full slide count so bind can size the headline margin.
	 */
	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : BaseViewHolder {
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
