/*
 * Base media session service that builds its Hilt service component lazily. On the first onCreate
 * it copies the shared preferences storage and the event tracker from the app component into the
 * concrete MediaPlaybackService. onCreate reaches the component through generatedComponent, and
 * both rely on componentManager being created at most once.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService;

import app.di.AppComponent;
import app.di.FeatureComponent;
import app.analytics.AnalyticsTracker;
import app.prefs.SharedPrefsStorage;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class MediaPlaybackServiceBase extends androidx.media3.session.MediaSessionService implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked first null check in generatedComponent sees a fully built
     * manager.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public MediaPlaybackServiceBase() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public void onCreate() {
        // Field injection happens once, before the service starts
        if (!this.injected) {
            this.injected = true;
            // The cast to MediaPlaybackService assumes this instance is one; any other subclass
            // throws ClassCastException here.
            final NewsDetailMarker marker = (NewsDetailMarker)this.generatedComponent();
            final MediaPlaybackService service = (MediaPlaybackService)this;
            final AppComponent appComponent = ((FeatureComponent)marker).appComponent;
            service.sharedPrefsStorage = (SharedPrefsStorage)appComponent.sharedPrefsStorageProvider.get();
            service.mixpanelManager = (AnalyticsTracker)appComponent.eventTrackerProvider.get();
        }
        // Runs after injection, so the injected fields are already set when the base service's own
        // creation steps run.
        super.onCreate();
    }
}
