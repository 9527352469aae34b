/*
 * Creates a MainLaunchRouter for a launching activity and the push payload it received, adding the
 * singleton component's shared services.
 */
package app.di;

import com.quaranix.messenger.android.io.model.receive.FirebasePayload;

public final class PayloadHandlerFactory {

    public final ServiceModule component;

    public PayloadHandlerFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }

    /**
     * The constructor takes appNavigator before firebasePayload, the reverse of this method's
     * parameter order. The message service comes from a static AppComponent call on each create,
     * and the rest come from providers.
     */
    public final app.io.events.MainLaunchRouter create(androidx.appcompat.app.AppCompatActivity mainActivity, FirebasePayload firebasePayload, app.base2.AppNavigator appNavigator) {
        return new app.io.events.MainLaunchRouter(mainActivity, appNavigator, AppComponent.createMessageService(this.component.singletonComponent), (app.prefs.SharedPrefsStorage) this.component.singletonComponent.sharedPrefsStorage.get(), firebasePayload, (app.error.ErrorHandler) this.component.singletonComponent.errorHandler.get(), (app.persistence.dao.ChannelDao) this.component.singletonComponent.channelDao.get(), (app.settings.ui.SessionTimeoutManager) this.component.singletonComponent.sessionTimeoutManager.get());
    }
}
