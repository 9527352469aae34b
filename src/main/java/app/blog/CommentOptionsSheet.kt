/*
 * Builds a bottom-sheet dialog with two comment actions and shows each one only when its flag
 * allows it. Clicks on both go to SheetActionClickListener, with index 0 for the first option and
 * 1 for the second.
 */
package app.blog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.quaranix.messenger.android.databinding.BottomSheetEditCommentBinding as SheetActionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CommentOptionsSheet(
    val allowDelete: Boolean,
    val allowReport: Boolean,
    val deleteCommentClickListener: CommentActionInvoker,
    val reportCommentClickListener: CommentActionInvoker
) : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Inflated with no parent because setContentView below attaches the root to the dialog.
        val binding = SheetActionsBinding.inflate(LayoutInflater.from(context), null, false)

        binding.firstOption.apply {
            // GONE rather than INVISIBLE, so a hidden option takes no space in the sheet.
            visibility = if (allowDelete) View.VISIBLE else View.GONE
            setOnClickListener(SheetActionClickListener(this@CommentOptionsSheet, 0))
        }

        binding.secondOption.apply {
            visibility = if (allowReport) View.VISIBLE else View.GONE
            setOnClickListener(
                SheetActionClickListener(
                    this@CommentOptionsSheet,
                    1
                )
            )
        }

        dialog.setContentView(binding.root)
        return dialog
    }
}
