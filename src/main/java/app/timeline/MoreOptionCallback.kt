package app.timeline

import app.moreoptions.MoreOption

/**
 * Receives the choice made in a more-options sheet ([TimelineMoreOptionsSheet]) for its item; an
 * article's menu ([app.ui.actions.ArticleMenuListener]) has edit, open-link, delete and save choices.
 */
interface MoreOptionCallback {
    fun onCopyLinkRequested(moreOptionItem: MoreOption) {}

    fun onShareRequested(moreOptionItem: MoreOption) {}

    fun onReportRequested(moreOptionItem: MoreOption) {}

    fun onDeleteRequested(moreOptionItem: MoreOption) {}

    fun onEditSelected(moreOptionItem: MoreOption) {}

    fun onOpenLinkSelected(moreOptionItem: MoreOption) {}

    fun onDeleteSelected(moreOptionItem: MoreOption) {}

    fun onSaveSelected(moreOptionItem: MoreOption) {}
}
