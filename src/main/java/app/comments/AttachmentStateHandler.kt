/*
 * Updates the sub-comments screen as a one-argument callback whose branch is fixed by kind when it
 * is built. Kind 0 takes a list of Attachment2, updates the pending-attachment strip, scrolls or
 * refreshes it, and sets the input box's uploading flag. Kind 1 takes a Boolean, shows or hides
 * the input box, and wires mentions when it is shown.
 */
package app.comments

import android.view.View

import app.chat.model.Attachment2
import app.views.bind.MimeTypeUtils

import com.quaranix.messenger.android.databinding.FragmentSubCommentsBinding
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment
import com.quaranix.messenger.android.io.model.UploadState

/**
 * The primary constructor is private, so kind comes only from the two public constructors below
 * and is only ever 0 or 1.
 */
class AttachmentStateHandler private constructor(
    val kind: Int,
    val binding: FragmentSubCommentsBinding,
    val fragment: SubCommentsFragment
) : Function1<Any, Unit> {

    /**
     * Passing the fragment first selects kind 0, the attachment-list branch; the two overloads
     * differ only in argument order.
     */
    constructor(
        fragment: SubCommentsFragment,
        binding: FragmentSubCommentsBinding
    ) : this(0, binding, fragment)

    /**
     * Passing the binding first selects kind 1, the visibility branch.
     */
    constructor(
        binding: FragmentSubCommentsBinding,
        fragment: SubCommentsFragment
    ) : this(1, binding, fragment)

    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                // The cast is unchecked for the element type, so a list with other elements fails
                // only when an element is used.
                val attachments = arg as List<Attachment2>
                val adapter = fragment.pendingAdapter.value
                val replaceIndex = adapter.replaceAttachments(attachments)
                // A result of -1 means there is no position to scroll to, so the whole adapter is
                // refreshed instead.
                if (replaceIndex != -1) {
                    val recyclerView = fragment.getBinding().inputBox.getBinding().attachmentUploadsRecyclerView
                    MimeTypeUtils.runAfterLayout(recyclerView) {
                        // The scroll action reads the recycler view again through the fragment's
                        // binding when it runs, rather than using the reference captured above.
                        fragment.getBinding().inputBox.getBinding().attachmentUploadsRecyclerView
                            .smoothScrollToPosition(replaceIndex)
                    }
                } else {
                    fragment.pendingAdapter.value.refresh()
                }
                val hasAttachments = attachments.isNotEmpty()
                val attachmentBar = fragment.getBinding().inputBox.getBinding().attachmentUploadsRecyclerView
                // An empty list sets the strip to GONE, so it takes no space.
                attachmentBar.setVisibility(
                    if (!hasAttachments) View.GONE else View.VISIBLE
                )
                val inputBox = binding.inputBox
                // Still uploading while any attachment has not finished
                val isUploading = hasAttachments && attachments.any {
                    it.uploadState != UploadState.UPLOADED
                }
                inputBox.setUploadingAttachments(isUploading)
            }
            else -> {
                val isVisible = arg as Boolean
                val inputBox = binding.inputBox
                inputBox.setVisibility(
                    if (!isVisible) View.GONE else View.VISIBLE
                )
                // Mentions are set up only when the box is shown and colleague-list access is
                // granted; hiding the box does not undo this setup.
                if (isVisible && fragment.featureManager.hasColleagueListAccess()) {
                    val editText = fragment.getBinding().inputBox.getBinding().messageInputView
                    val adapterSelector = fragment.adapterSelector.value
                    MimeTypeUtils.setupMentions(editText, adapterSelector) {}
                }
            }
        }
    }
}
