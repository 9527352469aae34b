/*
 * Routes a click on a more-options sheet button by action code, where 0 means copy link, 1 share,
 * 2 report and any other value delete, passing the sheet's moreOptionItem to the callback and then
 * dismissing the sheet.
 */
package app.timeline

import android.view.View

class MoreOptionClickListener(
  private val sheet: TimelineMoreOptionsSheet,
  private val action: Int
) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        sheet.callback.onCopyLinkRequested(sheet.moreOptionItem)
        sheet.dismiss()
      }

      1 -> {
        sheet.callback.onShareRequested(sheet.moreOptionItem)
        sheet.dismiss()
      }

      2 -> {
        sheet.callback.onReportRequested(sheet.moreOptionItem)
        sheet.dismiss()
      }

      else -> {
        sheet.callback.onDeleteRequested(sheet.moreOptionItem)
        sheet.dismiss()
      }
    }
  }
}
