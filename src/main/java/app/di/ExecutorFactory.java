/*
 * Creates MentionSuggestionPresenter instances from the caller's context and lifecycle owner,
 * adding the singleton component's executor, database context, contact DAO, user repository,
 * storage and image loader.
 */
package app.di;

import android.content.Context;

import app.persistence.dao.ContactDao2;

import java.util.concurrent.Executor;

public final class ExecutorFactory {

    public final ServiceModule component;

    public ExecutorFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }

    /**
     * The parameter named executorService is the lifecycle owner and is passed second, while the
     * Executor comes from the singleton component. The user repository is obtained by a static
     * AppComponent call on every create.
     */
    public final app.search3.MentionSuggestionPresenter create(Context activity, androidx.lifecycle.LifecycleOwner executorService) {
        return new app.search3.MentionSuggestionPresenter(activity, executorService, (Executor) this.component.singletonComponent.executor.get(), (kotlin.coroutines.CoroutineContext) this.component.singletonComponent.dbDispatcherProvider.get(), (ContactDao2) this.component.singletonComponent.contactDao2Provider.get(), AppComponent.createUserRepository(this.component.singletonComponent), (app.prefs.SharedPrefsStorage) this.component.singletonComponent.sharedPrefsStorage.get(), (image2.ImageLoader) this.component.singletonComponent.imageLoader.get());
    }
}
