/*
 * Dispatches LiveData values to the menu fragment by an integer code. Code 0 renders the current
 * user's Contact into the profile header. Code 1 signs out and opens onboarding when it receives
 * true, and any other code shows an AlertDialogContent as a Material alert dialog. Each value
 * arrives as Any? and is cast to the type its code expects.
 */
package app.menu

import android.view.View
import app.actions.FragmentDialogAction
import app.base.ViewClickAction
import app.chat.model.Contact
import app.dialog.DialogButtonListener
import app.session.AlertDialogContent
import com.quaranix.beats.engage.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MenuObserver(
  private val fragment: MenuNavigationsFragment,
  private val i: Int
) : (Any?) -> Unit {
  override fun invoke(obj: Any?) {
    when (i) {
      0 -> {
        // A null contact leaves the header as it was.
        val it = obj as Contact?

        if (it != null) {
          fragment.imageLoader.showContactAvatar(
            it,
            fragment.binding.profileHeader.avatarLayout.avatarImage,
            fragment.binding.profileHeader.avatarLayout.avatarPlaceholder
          )

          // The cover image replaces the placeholder only when a URL is set
          val coverImageUrl = it.cover
          if (!coverImageUrl.isNullOrBlank()) {
            fragment.binding.profileHeader.coverImage.visibility = View.VISIBLE
            // The placeholder is made INVISIBLE rather than GONE, so it keeps its layout space
            // under the image; the overlay is shown in both branches.
            fragment.binding.profileHeader.coverPlaceholder.visibility = View.INVISIBLE
            fragment.binding.profileHeader.coverOverlay.visibility = View.VISIBLE
            fragment.imageLoader.load(coverImageUrl, "XL")
              .into(fragment.binding.profileHeader.coverImage)!!
          } else {
            fragment.binding.profileHeader.coverImage.visibility = View.INVISIBLE
            fragment.binding.profileHeader.coverPlaceholder.visibility = View.VISIBLE
            fragment.binding.profileHeader.coverOverlay.visibility = View.VISIBLE
          }

          if (!it.avatar.isNullOrBlank()) {
            // The avatar is cached under the contact id only when a non-blank avatar URL exists.
            fragment.imageLoader.cacheImage(it.avatar, it.id, "AVATAR")
          }

          fragment.binding.profileHeader.nameText.text = it.displayName
          fragment.binding.profileHeader.jobTitleText.text = it.jobTitle

          // Tapping the profile card runs ViewClickAction with code 25 for this contact.
          fragment.binding.profileHeader.profileCard.setOnClickListener(ViewClickAction(25, fragment, it))
        }
      }
      1 -> {
        val it = obj as Boolean
        if (it) {
          // Nothing happens on false; on true the account is signed out before the onboarding
          // navigation.
          fragment.accountManager.signOut()
          fragment.navigator.onOnBoardingClick()
        }

      }
      else -> {
        val it = obj as AlertDialogContent

        MaterialAlertDialogBuilder(
          fragment.requireActivity(),
          R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying
        )
          .setTitle(it.title)
          .setMessage(it.message)
          .setNegativeButton(it.negativeButton, DialogButtonListener(6))
          .setPositiveButton(it.positiveButton, FragmentDialogAction(fragment, 2)).show()
      }
    }
  }
}
