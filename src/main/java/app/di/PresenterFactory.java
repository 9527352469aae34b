/*
 * Creates a ChatPresenter for the given chat arguments, supplying the image loader, storage and
 * account session helper from the service module's singleton component.
 */
package app.di;

public final class PresenterFactory {

    public final ServiceModule component;

    public PresenterFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }

    public final chat.ChatPresenter create(conversation.ChatArguments type) {
        return new chat.ChatPresenter(type, (image2.ImageLoader) this.component.singletonComponent.imageLoader.get(), (prefs.SharedPrefsStorage) this.component.singletonComponent.sharedPrefsStorage.get(), (session.AccountSessionHelper) this.component.singletonComponent.accountSessionHelper.get());
    }
}
