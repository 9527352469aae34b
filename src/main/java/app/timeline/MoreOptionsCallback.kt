package app.timeline

import app.moreoptions.MoreOption

/** Receives the choice made in the more-options menu of a timeline row. */
interface MoreOptionsCallback {
    fun onCopyLinkRequested(moreOptionItem: MoreOption)

    fun onShareRequested(moreOptionItem: MoreOption)

    fun onEditRequested(moreOptionItem: MoreOption)

    fun onReportRequested(moreOptionItem: MoreOption)

    fun onDeleteRequested(moreOptionItem: MoreOption)
}
