/*
 * Shows an event search result as a title plus either a rounded image or initials. A non-empty
 * avatarUrl loads the image through ImageLoader. A null or empty one hides the image and shows
 * displayNameInitials.
 */
package app.ui.feed

import android.view.View
import app.analytics.dpToPx
import app.analytics.toDisplayText
import app.model.SearchEventEntity
import app.model.SearchItem
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchEventBinding as AdapterItemGlobalSearchImageBinding
import image2.ImageLoader

class ImageItemViewHolder(
    private val binding: AdapterItemGlobalSearchImageBinding,
    private val imageLoader: ImageLoader,
) : UiModelViewHolder(binding.root) {

    override fun bind(uiModel: SearchItem) {
        when (uiModel) {
            is SearchEventEntity -> {
                with(binding) {
                    title.text = uiModel.name.toDisplayText()
                    val avatarUrl = uiModel.avatarUrl
                    // Each branch sets both visibilities because a recycled row may still hold the
                    // other state. INVISIBLE keeps each view's space, so the layout does not shift
                    // between the two cases.
                    if (!avatarUrl.isNullOrEmpty()) {
                        shortName.visibility = View.INVISIBLE
                        avatar.visibility = View.VISIBLE
                        // Transforms run in the given order: the image is center cropped first,
                        // then its corners are rounded by 5 dp converted to pixels.
                        imageLoader.loadFormattedUrl(avatarUrl).transform(
                            CenterCrop(),
                            RoundedCorners(dpToPx(dp = 5)),
                        )
                            .placeholder(R.drawable.ic_image_place_holder)
                            .error(R.drawable.ic_error_outline)
                            .into(avatar)
                    } else {
                        avatar.visibility = View.INVISIBLE
                        shortName.visibility = View.VISIBLE
                        shortName.text = uiModel.displayNameInitials
                    }
                }
            }
        }
    }
}
