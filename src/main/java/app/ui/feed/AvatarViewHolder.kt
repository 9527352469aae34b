/*
 * Fills a user search row with the display name, job title and department. It hands the avatar
 * URL, color and initials to ImageLoader.showAvatar, which draws into the avatar view and its
 * status text view.
 */
package app.ui.feed

import app.model.SearchItem
import app.model.SearchUserEntity
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchUserBinding as AdapterItemGlobalSearchAvatarBinding
import image2.ImageLoader

class AvatarViewHolder(
    private val binding: AdapterItemGlobalSearchAvatarBinding,
    private val imageLoader: ImageLoader,
) : UiModelViewHolder(binding.root) {

    override fun bind(uiModel: SearchItem) {
        // Only SearchUserEntity is handled; any other item leaves the row's earlier content in
        // place.
        when (uiModel) {
            is SearchUserEntity -> {
                with(binding) {
                    name.text = uiModel.displayName
                    designation.text = uiModel.jobTitle
                    binding.department.text = uiModel.department
                    imageLoader.showAvatar(
                        avatarUrl = uiModel.avatarUrl, avatarColor = uiModel.color,
                        displayNameInitials = uiModel.displayNameInitials, view = avatar.userAvatar,
                        textView = avatar.userStatus,
                    )
                }
            }
        }
    }
}
