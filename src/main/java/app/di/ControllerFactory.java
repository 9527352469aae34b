package app.di;

import managers.ChannelSyncManager;
import app.sync.UploadManager;

/**
 * Builds an ErrorHandlerHolder around the caller's navigator.
 */
public final class ControllerFactory {
    public final ServiceModule component;

    public ControllerFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }

    public final errors.ErrorHandlerHolder create(app.base2.AppNavigator appNavigator) {
        // A new chat use case is created on each call, while the sync, upload and attachment
        // services are shared singletons. The main scheduler is the one passed in.
        return new errors.ErrorHandlerHolder(appNavigator, (ChannelSyncManager) this.component.singletonComponent.channelSyncManager.get(), (UploadManager) this.component.singletonComponent.uploadManager.get(), (app.sync.AttachmentRepository) this.component.singletonComponent.attachmentRepository.get(), AppComponent.createChatUseCase(this.component.singletonComponent), (schedulers.Scheduler) this.component.singletonComponent.mainScheduler.get());
    }
}
