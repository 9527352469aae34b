/*
 * Translates positions reported by a list diff into adapter positions. Every callback forwards to
 * the AdapterListUpdateCallback from getPagingHelper and reads getHasCreateBar afresh on each
 * call, so the offset follows the bar's current state.
 */
package app.timeline;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.ListUpdateCallback;

// Forwards list updates, shifting positions by one while the leading row is visible.
public final class OffsetListUpdateCallback implements ListUpdateCallback
{
    public final TimelineAdapter adapter;

    public OffsetListUpdateCallback(TimelineAdapter timelineAdapter)
    {
        this.adapter = timelineAdapter;
    }

    @Override
    public final void onChanged(int i, int i2, Object obj)
    {
        AdapterListUpdateCallback call = adapter.getPagingHelper();
        boolean z = adapter.getHasCreateBar() ;
        // Only positions shift; counts and payloads pass through unchanged. With the bar shown, a
        // change of 3 items at position 0 is reported as 3 items at position 1.
        call.onChanged(i + (z ? 1 : 0), i2, obj);
    }

    @Override
    public final void onMoved(int i, int i2)
    {
        AdapterListUpdateCallback call = adapter.getPagingHelper();
        boolean z = adapter.getHasCreateBar() ;
        // Both ends of a move shift by the same offset, so a move from 2 to 5 becomes a move from
        // 3 to 6.
        call.onMoved(i + (z ? 1 : 0), i2 + (z ? 1 : 0));
    }

    @Override
    public final void onInserted(int i, int i2)
    {
        AdapterListUpdateCallback call = adapter.getPagingHelper();
        call.onInserted(i + (adapter.getHasCreateBar() ? 1 : 0), i2);
    }

    @Override
    public final void onRemoved(int i, int i2)
    {
        AdapterListUpdateCallback call = adapter.getPagingHelper();
        call.onRemoved(i + (adapter.getHasCreateBar() ? 1 : 0), i2);
    }
}
