/*
 * Forwards playing-state changes from a media3 Player to the article view model held by the
 * playback service.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService;

import androidx.media3.common.Player;

public final class MediaPlaybackListener implements Player.Listener {
    public final MediaPlaybackService service;

    public MediaPlaybackListener(MediaPlaybackService mediaPlaybackService) {
        this.service = mediaPlaybackService;
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        NewsPlaceholder newsPlaceholder = this.service.mediaPlaybackServiceListener;
        // With no listener set, the change is dropped; a set listener must be a
        // BlogArticleDetailsViewModel, because it is cast before setReaderSettings gets the
        // playing flag and false.
        if (newsPlaceholder != null) {
            ((BlogArticleDetailsViewModel) newsPlaceholder).setReaderSettings(z, false);
        }
    }
}
