/*
 * Implements a Hilt service component along with several marker interfaces. Its only state is the
 * app component passed to its constructor.
 */
package app.di;

import app.blog.NewsDetailMarker;

import app.sync.SubscriptionMarker;

public final class FeatureComponent implements NewsDetailMarker, reactions.ReactionsInjector, SubscriptionMarker, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {

    public final AppComponent appComponent;

    public FeatureComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
