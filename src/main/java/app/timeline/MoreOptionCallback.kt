package app.timeline

import app.moreoptions.MoreOption

/**
 * Receives the choice made in a more-options sheet ([TimelineMoreOptionsSheet]) for its item.
 */
interface MoreOptionCallback {
    fun onCopyLinkRequested(moreOptionItem: MoreOption)

    fun onShareRequested(moreOptionItem: MoreOption)

    fun onReportRequested(moreOptionItem: MoreOption)

    fun onDeleteRequested(moreOptionItem: MoreOption)
}
