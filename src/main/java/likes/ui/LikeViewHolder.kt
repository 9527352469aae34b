/*
 * Binds one like row with its name, a placeholder avatar, a reaction icon and click handling. User
 * likes look up their user record in the adapter's coroutine scope and attach the listener later
 * on Main. Other likes get an action listener and their rounded avatar straight away.
 */
package likes.ui

import app.views.bind.getComposedReactionDrawable
import app.views.bind.getLocalizedFontIconDrawable
import app.persistence.dao.findById
import app.base2.FeatureFlags
import app.prefs.SharedPrefsStorage
import app.timeline.ActionClickListener
import app.timeline.OnClickSender
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import contacts.selection.ItemViewHolder
import contacts.selection.MemberItem
import com.quaranix.messenger.android.databinding.ItemUserReactionBinding as LikeItemBinding
import image2.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LikeViewHolder(
    private val binding: LikeItemBinding,
    private val imageLoader: ImageLoader,
    private val reactionsAdapter: LikesAdapter,
    val onClickSender: OnClickSender,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val featureManager: FeatureFlags,
) : ItemViewHolder(binding.root) {

  /**
   * Item most recently passed to bind; the async user lookup compares against it so a recycled
   * holder doesn't get a listener meant for an earlier row.
   */
  private var boundItem: MemberItem? = null

  override fun bind(memberItem: MemberItem) {
    memberItem?.let { member ->
      val like = (member as LikeUIItem).like
      boundItem = member
      binding.name.text = member.like.name
      binding.avatar.image.setImageResource(R.drawable.ic_person_placeholder)

      var drawableId = getComposedReactionDrawable(like.reactionType ?: "")

      // With no composed drawable, the plain like icon is used only when social reactions are
      // disabled; otherwise the stored social reactions are tried next.
      if (drawableId == null && !featureManager.hasSocialReactions) {
        drawableId = R.drawable.ic_like
      }

      if (drawableId != null) {
        binding.reactionIcon.setImageResource(drawableId)
      } else if(!sharedPrefsStorage.getSocialReactions().isNullOrEmpty()) {
        // Draws the fallback character of the stored reaction with the same type; if none matches
        // or it has no fallback, null is set and the icon is cleared.
        binding.reactionIcon.setImageDrawable(
          sharedPrefsStorage.getSocialReactions()
            ?.firstOrNull { it.reactionType == like.reactionType }
            ?.let { it.fallbackUnicode?.let { it1 -> getLocalizedFontIconDrawable(binding.reactionIcon.context, it1) } }
        )
      }

      if (like.type == "user") {
        // The user lookup runs in the adapter's scope. The listener is set on Main because views
        // must be touched on the UI thread. If no user is found, the row keeps no listener.
        rootView.setOnClickListener(null)
        reactionsAdapter.launch {
          reactionsAdapter.reactionsViewModel
              .repository.userDatabase.userDao().findById(member.like.id)?.let {
                withContext(Dispatchers.Main) {
                  // Identity check that skips the listener if the holder was rebound to another
                  // item while the lookup ran.
                  if (boundItem === member) {
                    rootView.setOnClickListener(ItemClickListener(this@LikeViewHolder, it))
                  }
                }
              }
        }
      } else {
        // Only non-user rows load a real avatar; user rows keep the placeholder set above.
        rootView.setOnClickListener(ActionClickListener(16, this, member))
        imageLoader.showRoundedAvatar(
            like.sender.avatar,
            like.firstName,
            like.lastName,
            binding.avatar.image,
            binding.avatar.initials)
      }
    }
  }
}
