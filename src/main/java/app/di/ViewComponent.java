package app.di;

import views.ImageViewInjector;
import views.ReactionViewInjector;
import views.StatusViewInjector;

/**
 * App-scoped injector for custom views. It holds only the app component, so injected views receive
 * app-level services only.
 */
public final class ViewComponent implements views.AvatarViewInjector, views.BadgeViewInjector, views.ChipViewInjector, views.EditorViewInjector, ImageViewInjector, ReactionViewInjector, StatusViewInjector, components.GeneratedComponent {

    public final AppComponent appComponent;

    public ViewComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
