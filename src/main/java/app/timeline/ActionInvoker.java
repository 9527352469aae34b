/*
 * A no-argument function object that opens the timeline item currently bound to a view holder by
 * passing it to the adapter's item-click callback, cast to TimelineFragment. The mode field
 * selects a switch branch, but both branches run the same lookup and call.
 */
package app.timeline;

import app.prefs.TimelineUIListItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import timeline.TimelineFragment;

public final class ActionInvoker implements Function0
{
    public final int mode ;
    public final TimelineAdapter host;
    public final TimelineViewHolder viewModel;

    public ActionInvoker(TimelineViewHolder viewModel, TimelineAdapter host, int mode)
    {
        this.mode = mode;
        this.viewModel = viewModel;
        this.host = host;
    }

    @Override
    public final Object invoke()
    {
        Unit unit = Unit.INSTANCE;

        switch (mode)
        {
            case 0:
            {
                // The item is read when invoked, not at construction, so the item the holder
                // carries at click time is the one opened. A null item opens nothing, and Unit is
                // returned either way.
                TimelineUIListItem item = viewModel.getUiListItem();
                if (item != null)
                {
                    ((TimelineFragment) host.getOnClickTimelineItem()).openTimelineItem(item);
                }
                return unit;
            }

            default:
            {
                TimelineUIListItem item = viewModel.getUiListItem();

                if (item != null)
                {
                    ((TimelineFragment) host.getOnClickTimelineItem()).openTimelineItem(item);
                }
                return unit;
            }

        }
    }
}
