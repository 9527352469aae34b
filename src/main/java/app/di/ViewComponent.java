package app.di;

import app.views.bind.ChannelEventActor;
import app.views.bind.HeaderMarker;
import app.views.bind.InputBoxEntryPoint;
import app.views.bind.LikeLongClickListener;
import app.views.bind.SingletonComponent;
import app.views.bind.StoryHeaderEntryPoint;
import app.views.bind.TimelineItemClickListener;

/**
 * App-scoped injector for custom views. It holds only the app component, so injected views receive
 * app-level services only.
 */
public final class ViewComponent implements LikeLongClickListener, TimelineItemClickListener, InputBoxEntryPoint, SingletonComponent, ChannelEventActor, StoryHeaderEntryPoint, HeaderMarker, dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {

    public final AppComponent appComponent;

    public ViewComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
