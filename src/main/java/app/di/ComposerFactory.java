package app.di;

import app.blog.NewsEventListener;
import app.blog.CommentsAdapter;
import app.blog.ServiceCallback;
import app.blog.ResultListener;

import data.TranslationsRepository;

import app.sync.CapabilityManager;

/**
 * Assisted factory for CommentsAdapter. Shared services are pulled from the app component and the
 * screen-level callbacks come from the caller.
 */
public final class ComposerFactory {

    public final ScreenFactory component;

    public ComposerFactory(ScreenFactory screenFactory) {
        this.component = screenFactory;
    }

    public final CommentsAdapter create(host.HostActivity activityHelper, app.membership.TextListener textListener, app.timeline.TimelineCryptoHelper timelineCryptoHelper, androidx.lifecycle.f0_2 lifecycleOwner, ResultListener resultListener, NewsEventListener newsEventListener, grid.GridLayoutSpec newsLinkMovementMethod, ServiceCallback polls) {
        // The parameter order here differs from the constructor's. polls is passed before
        // newsLinkMovementMethod, the reverse of this method's own signature, so keep the two in
        // step if either signature changes.
        return new CommentsAdapter((image2.ImageLoader) this.component.appComponent.imageLoader.get(), (prefs.SharedPrefsStorage) this.component.appComponent.sharedPrefsStorage.get(), (app.sync.AttachmentRepository) this.component.appComponent.attachmentRepository.get(), (CapabilityManager) this.component.appComponent.capabilityManager.get(), AppComponent.createFileTransferService(this.component.appComponent), (TranslationsRepository) this.component.appComponent.translationsRepository.get(), (markdown.MarkdownRenderer) this.component.appComponent.markdownRenderer.get(), this.component.appComponent.createTrackingService(), activityHelper, textListener, timelineCryptoHelper, lifecycleOwner, resultListener, newsEventListener, polls, newsLinkMovementMethod);
    }
}
