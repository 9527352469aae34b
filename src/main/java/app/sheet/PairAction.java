/*
 * Carries an index and two value holders: as an invoker it tells a playback listener about a
 * secondary change and then a pair change, and as a view binder it only clears the bound view.
 */
package app.sheet;

import app.helpers.PlaybackListener;
import app.helpers.ValueHolder;
import callbacks.ViewBinder;
import callbacks.ViewHolder;
import events.Invoker;

public final class PairAction implements Invoker, ViewBinder {
    public final int index;
    public final ValueHolder first;
    public final ValueHolder second;

    public PairAction(int index, ValueHolder first, ValueHolder second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override  // callbacks.ViewBinder
    public final void onBind(ViewHolder viewHolder, int i) {
        viewHolder.clear();
    }

    @Override  // events.Invoker
    public final void invoke(Object obj) {
        // The argument must be a PlaybackListener or the cast throws ClassCastException; both
        // callbacks get the same index, the secondary one first.
        PlaybackListener playbackListener = (PlaybackListener) obj;
        int index = this.index;
        playbackListener.onSecondaryChanged(index);
        playbackListener.onPairChanged(index, this.first, this.second);
    }
}
