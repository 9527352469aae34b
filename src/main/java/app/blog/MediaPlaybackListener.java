package app.blog;

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService;

import app.helpers.v0_2;

/**
 * Bridges the reader-settings toggle into the service's view model.
 */
public final class MediaPlaybackListener implements v0_2 {
    public final MediaPlaybackService service;

    public MediaPlaybackListener(MediaPlaybackService mediaPlaybackService) {
        this.service = mediaPlaybackService;
    }

    @Override
    public final void T(boolean z) {
        NewsPlaceholder newsPlaceholder = this.service.viewModel;
        // The view model may be unset; the toggle is then dropped, not queued.
        if (newsPlaceholder != null) {
            ((BlogArticleDetailsViewModel) newsPlaceholder).setReaderSettings(z, false);
        }
    }
}
