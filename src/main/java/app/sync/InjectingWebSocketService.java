/*
 * Hilt service base class that builds its component lazily and then, on the first onCreate, fills
 * the dependency fields of the WebSocketService subclass from the app component's providers.
 * generatedComponent creates one ServiceComponentManager under a lock and delegates to it.
 * onCreate reads that component, casts it through SubscriptionMarker to FeatureComponent, and
 * assigns each field from appComponent. Injection finishes before super.onCreate, so subclass code
 * that runs there already sees populated fields.
 */
package app.sync;

import android.app.Service;

import com.quaranix.messenger.android.io.adapter.SocketAdapter;
import com.quaranix.messenger.android.io.api.CoyoApiInterface;
import com.quaranix.messenger.android.io.network.WebSocketService;
import com.squareup.moshi.JsonAdapter;

public abstract class InjectingWebSocketService extends Service implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unlocked first null check in generatedComponent sees a manager that
     * another thread has fully published.
     */
    public volatile dagger.hilt.android.internal.managers.ServiceComponentManager injector;
    public final Object injectorLock = new Object();
    /**
     * Set at the start of injection, so a repeated onCreate on the same instance skips the whole
     * block.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids taking the lock once the manager exists,
        // and the inner check stops two threads that both saw null from creating two managers.
        if (injector == null) {
            synchronized(injectorLock) {
                if (injector == null) {
                    injector = new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
                }
            }
        }
        // Delegates to the single manager on every call, so later calls never build a new manager.
        return injector.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Field injection runs only once per service instance.
        if (!injected) {
            injected = true;
            app.di.FeatureComponent component = (app.di.FeatureComponent) ((SubscriptionMarker) generatedComponent());
            // This cast succeeds only when the runtime class is WebSocketService or a subclass of
            // it; any other subclass of this base throws ClassCastException here.
            WebSocketService instance = (WebSocketService) this;
            instance.webSocketUrlCreator = (UniqueIdGenerator) component.appComponent.uniqueIdGeneratorProvider.get();
            instance.subscriptionManager = (WebSocketSubscriptionManager) component.appComponent.webSocketSubscriptionManagerProvider.get();
            instance.socketConfig = component.appComponent.createDeviceRepository();
            instance.channelDaoWrapper = component.appComponent.createDownloadRepository();
            instance.sharedPrefsStorage = (app.prefs.SharedPrefsStorage) component.appComponent.sharedPrefsStorageProvider.get();
            instance.coyoDatabase = (com.quaranix.messenger.android.io.persistence.CoyoDatabase) component.appComponent.coyoDatabaseProvider.get();
            app.di.AppComponent.createMessageRepository(component.appComponent);
            // SocketHelper is constructed here from five dependencies rather than taken from a
            // provider, so each injected service instance gets its own.
            instance.socketHelper = new app.repository.SocketHelper((CoyoApiInterface) component.appComponent.coyoApiInterfaceProvider.get(), (app.prefs.SharedPrefsStorage) component.appComponent.sharedPrefsStorageProvider.get(), (AttachmentRepository) component.appComponent.attachmentRepositoryProvider.get(), (app.persistence.dao.SyncMarkerDao) component.appComponent.syncMarkerDaoProvider.get(), app.di.AppComponent.createUserRepository(component.appComponent));
            instance.modelSyncerHelper = (app.data.NotificationRepository) component.appComponent.notificationRepositoryProvider.get();
            instance.okhttpClient = (okhttp3.OkHttpClient) component.appComponent.okHttpClientProvider.get();
            // SocketAdapter receives nineteen JSON adapters, from the first through the nineteenth
            // provider in order; Java binds them by position, so reordering these arguments
            // changes which adapter fills which parameter.
            instance.socketAdapter = new SocketAdapter((JsonAdapter) component.appComponent.firstSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.secondSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.thirdSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.fourthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.fifthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.sixthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.seventhSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.eighthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.ninthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.tenthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.eleventhSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.twelfthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.thirteenthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.fourteenthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.fifteenthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.sixteenthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.seventeenthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.eighteenthSocketJsonAdapterProvider.get(), (JsonAdapter) component.appComponent.nineteenthSocketJsonAdapterProvider.get());
            // Reads the sixth socket adapter provider, the same one passed as SocketAdapter's
            // sixth argument.
            instance.jsonAdapter = (JsonAdapter) component.appComponent.sixthSocketJsonAdapterProvider.get();
            instance.notificationTokenStore = (app.attachments.model.NotificationTokenStore) component.appComponent.notificationTokenStoreProvider.get();
            instance.modelSyncer = (ChannelSyncManager) component.appComponent.channelSyncManagerProvider.get();
            instance.errorHandler = (app.error.ErrorHandler) component.appComponent.errorHandlerProvider.get();
            instance.mainThreadScheduler = (io.reactivex.rxjava3.core.Scheduler) component.appComponent.schedulerProvider.get();
            instance.capabilityManager = (CapabilityManager) component.appComponent.capabilityManagerProvider.get();
            instance.apiContainer = (ApiContainer) component.appComponent.apiContainerProvider.get();
            instance.syncRepository = (app.chat.ChannelRepository) component.appComponent.syncRepositoryProvider.get();
            instance.dispatcher = (kotlin.coroutines.CoroutineContext) component.appComponent.dispatcherProvider.get();
        }
        // Runs after injection on every call, whether or not injection was skipped.
        super.onCreate();
    }
}
