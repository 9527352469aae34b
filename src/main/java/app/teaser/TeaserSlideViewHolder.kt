/*
 * Holds one teaser slide's inflated binding along with the image loader, url navigator, prefs
 * storage, lifecycle owner, slide count and scroll-permission callback, so the adapter's bind step
 * reads all of these from the holder.
 */
package app.teaser

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetTeaserSlideBinding as TeaserSlideBinding
import app.base2.UrlNavigator
import image2.ImageLoader

class TeaserSlideViewHolder(
	val binding : TeaserSlideBinding,
	val imageLoader : ImageLoader,
	val urlNavigator : UrlNavigator,
	val sharedPrefsStorage : SharedPrefsStorage,
	val slideCount : Int,
	val lifecycleOwner : LifecycleOwner,
	val scrollingAllowedHandler : (Boolean) -> Unit
) : BaseViewHolder(binding.root) {

	companion object {
		const val ZERO_INDEX = 0
	}

}
