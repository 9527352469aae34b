package app.di;

import app.sync.ChannelSyncManager;
import app.sync.UploadManager;

/**
 * Builds an ErrorConsumer around the caller's navigator.
 */
public final class ControllerFactory {
    public final ServiceModule component;

    public ControllerFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }

    public final app.error.ErrorConsumer create(app.base2.AppNavigator appNavigator) {
        // A new session (logout) use case is created on each call, while the sync, upload and attachment
        // services are shared singletons. The main scheduler is the one passed in.
        return new app.error.ErrorConsumer(appNavigator, (ChannelSyncManager) this.component.singletonComponent.channelSyncManager.get(), (UploadManager) this.component.singletonComponent.uploadManager.get(), (app.sync.AttachmentRepository) this.component.singletonComponent.attachmentRepository.get(), AppComponent.createSessionManager(this.component.singletonComponent), (io.reactivex.rxjava3.core.Scheduler) this.component.singletonComponent.mainScheduler.get());
    }
}
