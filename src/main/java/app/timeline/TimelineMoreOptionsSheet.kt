/*
 * Shows a bottom sheet of actions for one timeline item. Callers use showSheet, which stores the
 * item, the callback and the option flags before calling show. onCreateDialog then reads those
 * values when it inflates the layout, and it gives each shown button a MoreOptionClickListener
 * with a code from 0 to 3. Copy link is always offered, while share, report and delete are hidden
 * unless their flag is true.
 */
package app.timeline

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.messenger.android.databinding.BottomSheetTimelineItemBinding
import app.moreoptions.MoreOption

class TimelineMoreOptionsSheet : BottomSheetDialogFragment() {
  private lateinit var binding: BottomSheetTimelineItemBinding
  var showDeleteOption = false
  var showShareOption = false
  var showReportOption = false
  /**
   * Only showSheet sets these two fields. A button click before they are set throws
   * UninitializedPropertyAccessException.
   */
  lateinit var moreOptionItem: MoreOption
  lateinit var callback: MoreOptionCallback

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    binding = BottomSheetTimelineItemBinding.inflate(layoutInflater, null, false)
    dialog.setContentView(binding.root)
    with(binding) {
      // The codes 0 to 3 must match the branches in MoreOptionClickListener.onClick. Any code
      // above 2 falls through to delete.
      copyLinkButton.setOnClickListener(MoreOptionClickListener(this@TimelineMoreOptionsSheet, 0))
      if (showShareOption) {
        shareButton.setOnClickListener(
          MoreOptionClickListener(
            this@TimelineMoreOptionsSheet,
            1
          )
        )
      } else {
        shareButton.visibility = View.GONE
      }
      if (showReportOption) {
        reportButton.setOnClickListener(
          MoreOptionClickListener(
            this@TimelineMoreOptionsSheet,
            2
          )
        )
      } else {
        reportButton.visibility = View.GONE
      }
      if (showDeleteOption) {
        deleteButton.setOnClickListener(
          MoreOptionClickListener(
            this@TimelineMoreOptionsSheet,
            3
          )
        )
      } else {
        deleteButton.visibility = View.GONE
      }
    }

    return dialog
  }

  fun showSheet(
    fragmentManager: FragmentManager,
    moreOptionItem: MoreOption,
    showDeleteOption: Boolean = false,
    showShareOption: Boolean = false,
    showReportOption: Boolean = false,
        callback: MoreOptionCallback,
  ) {
    // These fields are assigned before show because the fragment manager builds the dialog later,
    // and onCreateDialog reads the flags at that point.
    this.callback = callback
    this.moreOptionItem = moreOptionItem
    this.showDeleteOption = showDeleteOption
    this.showShareOption = showShareOption
    this.showReportOption = showReportOption
    show(
      fragmentManager,
      "TimelineBottomSheet"
    )
  }
}
