/*
 * Handles taps in a link widget item: one kind opens the file details for the link, the other
 * opens its sender. The constructor used fixes which one, and both read the navigator from the
 * LinkWidgetViewHolder.
 */
package app.widget.holders;

import android.view.View;

import app.base2.AppNavigator;
import app.chat.model.Sender;

import fileDetails.FileData;

import links.LinkItem;

public final class LinkClickListener implements View.OnClickListener {
    public final int kind;
    public final LinkItem item;
    public final LinkWidgetViewHolder fragment;

    /**
     * Item-first argument order sets kind 1, which opens the sender; the holder-first constructor
     * below sets kind 0 for file details.
     */
    public LinkClickListener(LinkItem linkItem, LinkWidgetViewHolder linkWidgetViewHolder) {
        this.kind = 1;
        this.item = linkItem;
        this.fragment = linkWidgetViewHolder;
    }

    public LinkClickListener(LinkWidgetViewHolder linkWidgetViewHolder, LinkItem linkItem) {
        this.kind = 0;
        this.fragment = linkWidgetViewHolder;
        this.item = linkItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        LinkWidgetViewHolder linkWidgetViewHolder = this.fragment;
        LinkItem linkItem = this.item;
        switch (i) {
            case 0:
                AppNavigator appNavigator = linkWidgetViewHolder.navigator;
                String str = linkItem.id;
                Sender sender = linkItem.sender;
                // A link without a sender still opens, with a null sender id. The last FileData
                // argument is always null here.
                String str2 = sender != null ? sender.id : null;
                AppNavigator.openFileDetails$default(appNavigator, new FileData(str, linkItem.parentId, str2, null), null, null, 14);
                return;
            default:
                // With no sender the tap does nothing.
                Sender sender2 = linkItem.sender;
                if (sender2 != null) {
                    linkWidgetViewHolder.navigator.openSenderTarget(sender2);
                    return;
                }
                return;
        }
    }
}
