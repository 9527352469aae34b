/*
 * Routes two-argument callbacks to one of eight actions chosen by kind. The constructor's arg1 and
 * arg2 carry fixed context, such as a fragment, binding, sheet or holder, and the invoke arguments
 * carry per-call event data. Each branch casts both pairs to the types it expects, so a kind built
 * with the wrong context, or called with the wrong data, throws ClassCastException at call time.
 * The actions send comments, report an event status, close a status popup, open media from
 * timeline or widget lists, and show error labels on the password and login screens.
 */
package app.comments

import android.view.accessibility.AccessibilityEvent
import app.chat.model.AttachmentItem as EventItem
import app.events.EventDetailBottomSheet
import app.eventstatus.EventStatusPopup
import onboard.ChangePasswordFragment
import onboard.LoginFragment
import app.timeline.detail.TimelineDetailsFragment
import app.timeline.detail.TimelineSharedPostFragment
import app.views.bind.MimeTypeUtils
import app.widget.holders.MediaWidgetViewHolder as MediaWidgetHolder

import com.quaranix.messenger.android.databinding.FragmentOnBoardingChangePasswordBinding as FragmentChangePasswordBinding
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding
import com.quaranix.messenger.android.databinding.FragmentOnBoardingLoginBinding as FragmentLoginBinding
import com.quaranix.messenger.android.databinding.FragmentSubCommentsBinding
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.EventStatus
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse

class SubCommentsDispatcher(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?
) : Function2<Any?, Any?, Unit> {

    /**
     * The parameters shadow the fields of the same names: this.arg1 and this.arg2 are the
     * constructor context, while plain arg1 and arg2 are the call data.
     */
    override fun invoke(arg1: Any?, arg2: Any?) {

        // Any kind outside 0 to 7 falls to the media-widget branch at the end.
        when (kind) {

            // ---------------- 0 → send sub comment ----------------
            0 -> {

                val fragment = this.arg1 as SubCommentsFragment
                val binding = this.arg2 as FragmentSubCommentsBinding

                val message = arg1 as String

                val viewModel = fragment.viewModel

                // The success callback is empty here, unlike kind 3, which calls onCommentSent.
                viewModel.sendComment(
                    message,
                    {},
                    { fragment.showFreezeCommentIssue() }
                )

                // The input is cleared right after sendComment is called, not from either
                // callback.
                MimeTypeUtils.clearInput(binding.inputBox)
            }

            // ---------------- 1 → event status selected ----------------
            1 -> {

                val bottomSheet = this.arg1 as EventDetailBottomSheet
                val event = this.arg2 as EventItem

                val statusText = arg1 as String
                val statusType = arg2 as EventStatus

                val listener = bottomSheet.dismissListener

                // With no listener set, the status is not reported, but the sheet is still
                // dismissed below.
                listener?.onStatusSelected(
                    statusText,
                    statusType,
                    event
                )

                // Dismissing after notifying means the listener runs while the sheet is still
                // showing.
                bottomSheet.dismiss()
            }

            // ---------------- 2 → close status popup ----------------
            2 -> {

                val deferred = this.arg1 as EventStatusPopup
                val callback = this.arg2 as (EventStatus, Any?) -> Unit

                // The status comes from the second call argument; the callback receives that
                // status together with the value close passes to its lambda.
                val statusType = arg2 as EventStatus

                deferred.close { closed -> callback(statusType, closed) }
            }

            // ---------------- 3 → send comment ----------------
            3 -> {

                val fragment = this.arg1 as CommentsFragment
                val binding = this.arg2 as FragmentCommentsBinding

                val message = arg1 as String

                val viewModel = fragment.viewModel

                viewModel.sendComment(
                    message,
                    { fragment.onCommentSent() },
                    { fragment.showFreezeCommentIssue() }
                )

                MimeTypeUtils.clearInput(binding.inputBox)
            }

            // ---------------- 4 → Timeline details ----------------
            4 -> {

                val fragment = this.arg1 as TimelineDetailsFragment

                // The index comes from the call and the list from construction. Example: for a
                // fixed list of three items and a call with arg2 = 1, the second item is opened.
                fragment.navigator.openMedia(
                    arg2 as Int,
                    this.arg2 as List<*>
                )
            }

            // ---------------- 5 → Timeline shared fragment ----------------
            5 -> {

                val fragment = this.arg1 as TimelineSharedPostFragment

                fragment.navigator.openMedia(
                    arg2 as Int,
                    this.arg2 as List<*>
                )
            }

            // ---------------- 6 → labelText visibility ----------------
            6 -> {

                val binding = this.arg1 as FragmentChangePasswordBinding
                val fragment = this.arg2 as ChangePasswordFragment

                val isVisible = arg1 as Boolean
                val textRes = arg2 as Int

                val label = binding.errorText

                // The label is updated on the UI thread, so this branch may be called from a
                // background thread.
                fragment.requireActivity().runOnUiThread {
                    label.visibility = MimeTypeUtils.visibleOrGone(isVisible)
                    // A resource id of 0 leaves the current label text unchanged.
                    if (textRes != 0) {
                        label.text = fragment.getString(textRes)
                    }
                }
            }

            // ---------------- 7 → login error text ----------------
            7 -> {

                val binding = this.arg1 as FragmentLoginBinding

                val isVisible = arg1 as Boolean
                val textRes = arg2 as Int

                val emailBox = binding.loginErrorTextView

                // Unlike kind 6, this branch touches the view directly, so it must be called on
                // the main thread.
                emailBox.visibility =
                    MimeTypeUtils.visibleOrGone(isVisible)

                if (textRes != 0) {

                    emailBox.setText(textRes)

                    // Focus and the spoken announcement happen only when there is new text and the
                    // label is visible; hiding the label with a non-zero id still updates its text
                    // silently.
                    if (isVisible) {
                        emailBox.requestFocus()
                        emailBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                        emailBox.announceForAccessibility(
                            emailBox.text
                        )
                    }
                }
            }

            // ---------------- default → media files mapped ----------------
            else -> {

                val actions = this.arg1 as MediaWidgetHolder

                // Each raw WidgetMediaFileResponse is converted to a photo item before opening;
                // any element of another type throws during the mapping.
                actions.navigator.openMedia(
                    arg2 as Int,
                    (this.arg2 as List<*>).map {
                        MediaWidgetHolder.toPhotoItem(it as WidgetMediaFileResponse)
                    }
                )
            }
        }
    }
}
