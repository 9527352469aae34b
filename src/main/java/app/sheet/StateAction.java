/*
 * Forwards one chosen field of a playback state to a playback listener; kind picks which callback
 * fires, and the state is read when invoke runs, not when the action is created.
 */
package app.sheet;

import app.helpers.PlaybackListener;
import events.Invoker;

public final class StateAction implements Invoker {
    public final int kind;
    public final PlaybackState source;

    public StateAction(PlaybackState playbackState, int kind) {
        this.kind = kind;
        this.source = playbackState;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.kind;
        PlaybackState playbackState = this.source;
        PlaybackListener playbackListener = (PlaybackListener) obj;
        // Kinds 0 to 8 each map to a fixed callback; any other value, including negatives, reports
        // the selected index.
        switch (kind) {
            case 0:
                playbackListener.onRepeatChanged(playbackState.repeatMode, playbackState.repeating);
                return;
            case 1:
                playbackListener.onProgressChanged(playbackState.progress);
                return;
            case 2:
                playbackListener.onQueueChanged(playbackState.getQueue());
                return;
            case 3:
                playbackListener.onVolumeChanged(playbackState.volume);
                return;
            case 4:
                // Kinds 4 and 5 both pass the duration but to different callbacks.
                playbackListener.onDurationChanged(playbackState.duration);
                return;
            case 5:
                playbackListener.onDurationUpdated(playbackState.duration);
                return;
            case 6:
                playbackListener.onLabelChanged(playbackState.info.label);
                return;
            case 7:
                // Kind 7 fires two callbacks with the same artwork value, the changed one before
                // the loaded one.
                playbackListener.onArtworkChanged(playbackState.artwork);
                playbackListener.onArtworkLoaded(playbackState.artwork);
                return;
            case 8:
                // Both kind 8 and the default read the index, but only kind 8 also passes the
                // repeating flag.
                playbackListener.onTrackChanged(playbackState.index, playbackState.repeating);
                return;
            default:
                playbackListener.onIndexSelected(playbackState.index);
                return;
        }
    }
}
