/*
 * Builds a CommentsAdapter for a screen from two sources: the app component's shared services,
 * reached through the held screen factory, and the calling screen's listeners, lifecycle owner and
 * spacing spec.
 */
package app.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.blog.NewsEventListener;
import app.blog.CommentsAdapter;
import app.blog.ResultListener;
import app.blog.ServiceCallback;
import app.data.TranslationsRepository;
import app.decorations.GridLayoutSpec;
import app.membership.TextListener;
import app.prefs.SharedPrefsStorage;
import app.sync.AttachmentRepository;
import app.sync.CapabilityManager;
import app.timeline.AuthorClickListener;
import image2.ImageLoader;
import io.noties.markwon.Markwon;

public final class ComposerFactory {

    public final ScreenFactory component;

    public ComposerFactory(ScreenFactory screenFactory) {
        this.component = screenFactory;
    }

    /**
     * Returns a new adapter on each call. The file transfer and tracking services are obtained by
     * calling AppComponent's create methods at this point. The other six services are read from
     * providers.
     */
    public final CommentsAdapter create(Fragment fragment, TextListener linkClickedHandler, AuthorClickListener onClickSender, LifecycleOwner lifecycleOwner, ResultListener openImageHandler, NewsEventListener commentReplyClickHandler, ServiceCallback onTranslateComment, GridLayoutSpec attachmentsSpacingItemDecoration) {
        // The shared services come first, in the adapter's constructor order, then the caller's
        // screen-level arguments.
        return new CommentsAdapter((ImageLoader) this.component.appComponent.imageLoader.get(), (SharedPrefsStorage) this.component.appComponent.sharedPrefsStorage.get(), (AttachmentRepository) this.component.appComponent.attachmentRepository.get(), (CapabilityManager) this.component.appComponent.capabilityManager.get(), AppComponent.createFileTransferService(this.component.appComponent), (TranslationsRepository) this.component.appComponent.translationsRepository.get(), (Markwon) this.component.appComponent.markdownRenderer.get(), this.component.appComponent.createTrackingService(), fragment, linkClickedHandler, onClickSender, lifecycleOwner, openImageHandler, commentReplyClickHandler, onTranslateComment, attachmentsSpacingItemDecoration);
    }
}
