/*
 * Routes a click to one action picked by an integer kind chosen at construction, acting on a
 * target object held as Any. On each click, onClick casts the target to the type its kind expects,
 * so the constructor pair must match or the cast throws ClassCastException. Most kinds go back or
 * close a screen, a dialog or the host activity. Others open a screen through a navigator, return
 * a group name, show search results, scroll a comment list or focus a text field. No state is kept
 * between clicks.
 */
package app.inject

import android.view.View
import app.channel.ui.ChannelActivity
import app.documents.DocumentsAppFragment
import app.globalsearch.GlobalSearchFragment
import app.home.HomeTab
import com.quaranix.messenger.android.feature.apps.OtherAppsActivity
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import com.quaranix.messenger.android.feature.channel.ExpandableImageButtonLayout
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.HomepageActivity
import com.quaranix.messenger.android.feature.home.notifications.NotificationsActivity
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.messenger.android.feature.settings.password.BiometricBlockedActivity
import com.quaranix.messenger.android.feature.settings.password.BiometricBlockedViewModel
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.DialogFragment
import com.quaranix.messenger.android.databinding.ActivityCreateTimelineItemBinding
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding
import onboard.ChangePasswordFragment
import onboard.DomainInputFragment
import app.views.bind.showKeyboard

/**
 * One instance can serve many views, because the clicked view v is never read; only target and
 * kind decide what happens.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) :
  View.OnClickListener {
  override fun onClick(v: View) {
    when (kind) {
      // Each kind casts target to one fixed type; any other number falls through to the biometric
      // blocked screen.
      0 -> { val obj = target as OtherAppsActivity; obj.onBackPressed() }
      1 -> { val obj = target as DocumentsAppActivity; obj.onBackPressed() }
      2 -> { val obj = target as DocumentsAppFragment; obj.requireActivity().onBackPressed() }
      // Kind 4 calls initLayout on the channel activity rather than leaving the screen.
      4 -> { val obj = target as ChannelActivity; obj.initLayout() }
      6 -> { val obj = target as ChannelAttachmentsActivity; obj.onBackPressed() }
      7 -> { val obj = target as SubCommentActivity; obj.onBackPressed() }
      8 -> { val obj = target as EnforceAppUpdateActivity; obj.navigator.openAppUpdate() }
      9 -> { val obj = target as CommunityDetailsActivity; obj.onBackPressed() }
      11 -> { val obj = target as BottomSheetDialog; obj.dismiss() }
      12 -> { val obj = target as GroupNameActivity; obj.returnGroupName() }
      13 -> { val obj = target as FeedbackCultureCardsActivity; obj.navigator.openFeed(tabToSelect = HomeTab.CHANNELS) }
      14 -> { val obj = target as FileDetailsActivity; obj.finish() }
      // The search results are shown before the menu item is expanded; when searchMenuItem is null
      // only the first step runs.
      15 -> { val obj = target as GlobalSearchFragment; obj.showSearchResults(); obj.searchMenuItem?.expandActionView() }
      16 -> { val obj = target as HomepageActivity; obj.onBackPressed() }
      17 -> {
        val obj = target as FragmentCommentsBinding
        // A list with no adapter counts as zero items, so the scroll runs only when at least one
        // comment is present; an empty list is left untouched.
        if ((obj.commentList.adapter?.itemCount ?: 0) > 0) {
          obj.commentList.smoothScrollToPosition(0)
        }
      }
      18 -> { val obj = target as NotificationsActivity; obj.onBackPressed() }
      21 -> {
        val obj = target as ActivityCreateTimelineItemBinding
        // Puts the cursor after the last character, for example at 12 for a 12-character draft, or
        // at 0 when text is null, so typing continues at the end once the keyboard opens.
        obj.postText.setSelection(obj.postText.text?.length ?: 0)
        obj.postText.showKeyboard()
      }
      22 -> { val obj = target as ReportItemActivity; obj.onBackPressed() }
      // Dismisses only the fragment's dialog; when dialog is null the click does nothing.
      23 -> { val obj = target as DialogFragment; obj.dialog?.dismiss() }
      24 -> { val obj = target as ChangePasswordFragment; obj.requireActivity().onBackPressed() }
      25 -> { val obj = target as DomainInputFragment; obj.requireActivity().onBackPressed() }
      26 -> { val obj = target as PhotoDetailActivity; obj.onBackPressed() }
      28 -> { val obj = target as LanguageActivity; obj.onBackPressed() }
      else -> { val obj = target as BiometricBlockedActivity; if (obj.viewModel.errorCode == 2) { obj.finishAffinity() } else { obj.mainRouter.route(); obj.finish() } }
    }
  }
}
