/*
 * Binder that holds a MediaPlaybackService, so whoever receives this binder can reach that service
 * object directly.
 */
package app.blog;

import android.os.Binder;

import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService;

public final class PlaybackBinder extends Binder {
    public final MediaPlaybackService service;

    public PlaybackBinder(MediaPlaybackService service) {
        this.service = service;
    }
}
