/*
 * Binds a community, workspace, page or other sender search result: a details line, a title, and
 * either a rounded avatar or initials. The details text depends on senderType. It uses a plural
 * string for member counts and the translation model's labels for page visibility. The avatar does
 * the same visible/invisible swap as the other image rows, based on whether avatarUrl is empty.
 */
package app.ui.feed

import android.view.View
import app.analytics.dpToPx
import app.analytics.toDisplayText
import app.model.SearchItem
import app.model.SearchSenderEntity
import app.globalsearch.SearchTranslationModel
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchSenderBinding as AdapterItemGlobalSearchWorkspaceBinding
import image2.ImageLoader
import app.data.TranslationsRepository

class WorkspaceViewHolder(
    private val binding: AdapterItemGlobalSearchWorkspaceBinding,
    private val imageLoader: ImageLoader,
    private val translationModel: SearchTranslationModel,
    private val translationsRepository: TranslationsRepository,
) : UiModelViewHolder(binding.root) {

    override fun bind(uiModel: SearchItem) {
        when (uiModel) {
            is SearchSenderEntity -> {
                // Only these sender types write the details line; for any other type, or a null
                // count or visibility flag, the details line is left empty.
                binding.details.text = ""
                // senderType is matched as an exact string. "community" and "workspace" share the
                // member-count branch.
                when (uiModel.senderType) {
                    "community",
                    "workspace",
                    -> {
                        // Example: a membersCount of 12 gives count 12. The plural lookup then
                        // gets 12 both as the quantity and as the text "12". A null count skips
                        // this and keeps the empty details.
                        uiModel.membersCount?.let {
                            val count = it.toInt()
                            binding.details.text =
                                translationsRepository.getPluralOrCount(
                                    R.plurals.community_members_count,
                                    null,
                                    count,
                                    count.toString(),
                                )
                        }
                    }

                    "page" -> {
                        // isPublic true shows publicLabel and false shows privateLabel; null keeps
                        // the empty details.
                        uiModel.isPublic?.let { isPublic ->
                            binding.details.text =
                                if (isPublic) translationModel.publicLabel
                                else translationModel.privateLabel
                        }
                    }
                }
                binding.title.text = uiModel.name.toDisplayText()
                val avatarUrl = uiModel.avatarUrl
                // An empty URL hides the image and shows the initials; otherwise it is the
                // reverse. Both visibilities are set every time, so a recycled row can't keep the
                // other state.
                if (avatarUrl.isEmpty()) {
                    binding.avatar.visibility = View.INVISIBLE
                    binding.shortName.visibility = View.VISIBLE
                    binding.shortName.text = uiModel.displayNameInitials
                } else {
                    binding.shortName.visibility = View.INVISIBLE
                    binding.avatar.visibility = View.VISIBLE
                    imageLoader.loadFormattedUrl(
                        url = avatarUrl,
                    ).transform(
                        CenterCrop(),
                        RoundedCorners(dpToPx(dp = 5)),
                    ).placeholder(R.drawable.ic_image_place_holder)
                        .error(R.drawable.ic_error_outline).into(binding.avatar)
                }
            }
        }
    }
}
