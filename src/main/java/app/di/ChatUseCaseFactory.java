/*
 * Assembles WidgetsState objects from two sources: the app component's shared services, reached
 * through the held screen factory, and the screen-level callbacks and fragments the caller passes
 * to create.
 */
package app.di;

import com.quaranix.messenger.android.io.api.CoyoApiInterface;

import app.data.TranslationsRepository;

import app.sync.CapabilityManager;

public final class ChatUseCaseFactory {

    public final ScreenFactory component;

    public ChatUseCaseFactory(ScreenFactory screenFactory) {
        this.component = screenFactory;
    }

    /**
     * Each call builds a new WidgetsState, and the arguments do not follow this method's parameter
     * order. The image loader comes first, then urlNavigator and appNavigator, then nine more app
     * services. After those come widgetAppType through pollWidgetSource, fileChooserChromeClient
     * and fragment1. Because fragment and fragment1 share a type, swapping them would still
     * compile.
     */
    public final app.widgets.WidgetsState create(app.widget.WidgetAppType widgetAppType, app.helper.ActivityHelper activityHelper, app.membership.TextListener textListener, app.decorations.GridLayoutSpec gridLayoutSpec, contentapp.ui.HiltInjectedFragment fragment, app.poll.widget.WidgetActionCallbacks pollWidgetSource, app.base2.AppNavigator appNavigator, app.base2.UrlNavigator urlNavigator, app.filechooser.FileChooserChromeClient fileChooserChromeClient, contentapp.ui.HiltInjectedFragment fragment1) {
        return new app.widgets.WidgetsState((image2.ImageLoader) this.component.appComponent.imageLoader.get(), urlNavigator, appNavigator, (app.prefs.SharedPrefsStorage) this.component.appComponent.sharedPrefsStorage.get(), (io.noties.markwon.Markwon) this.component.appComponent.markdownRenderer.get(), (com.squareup.moshi.Moshi) this.component.appComponent.moshi.get(), (CoyoApiInterface) this.component.appComponent.apiInterface.get(), (kotlin.coroutines.CoroutineContext) this.component.appComponent.coroutineContextProvider.get(), (TranslationsRepository) this.component.appComponent.translationsRepository.get(), (coil.ImageLoader) this.component.appComponent.coilImageLoader.get(), (CapabilityManager) this.component.appComponent.capabilityManager.get(), (app.analytics.UrlResolver) this.component.appComponent.urlResolver.get(), widgetAppType, activityHelper, textListener, gridLayoutSpec, fragment, pollWidgetSource, fileChooserChromeClient, fragment1);
    }
}
