/*
 * Click listener for one timeline list item whose action depends on mode. Mode 0 hands the item to
 * the host's mark-as-read header handler, and any other mode opens the item's link through the
 * host's link click handler.
 */
package app.timeline;

import android.view.View;

import app.chat.model.TimelineItem;
import app.prefs.TimelineUIListItem;
import com.quaranix.messenger.android.io.persistence.data.TimelineData;

public final class ClickHandler implements View.OnClickListener
{
    public final int mode ;
    public final PermissionsViewHolder host;
    public final TimelineUIListItem item;

    public ClickHandler(TimelineUIListItem item, PermissionsViewHolder host, int mode)
    {
        this.mode = mode;
        this.item = item;
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
            {
                // A null item makes the click do nothing in both modes.
                if (item != null)
                {
                    host.onMarkAsReadHeaderClick.handle(this.item);
                    return;
                }
                return;
            }

            default:
            {
                TimelineUIListItem item = this.item;

                // Follows item, timelineItem, timelineData and link in turn and stops silently at
                // the first null, so only a non-null link ever reaches onText.
                if (item != null)
                {
                    TimelineItem timelineItem = item.timelineItem ;
                    if (timelineItem != null)
                    {
                        TimelineData data = timelineItem.timelineData ;
                        if (data != null)
                        {
                            String link = data.link ;
                            if (link != null)
                            {
                                host.linkClickHandler.onText(link);
                            }
                        }
                    }
                }
            }
        }
    }
}
