package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Retained-scope component that keeps one reference to the app component.
 */
public final class ServiceModule implements ActivityRetainedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityComponentBuilderEntryPoint, GeneratedComponent {

    public final ServiceModule self = this;
    public final AppComponent singletonComponent;
    /**
     * Wrapping the holder provider in DoubleCheck is what shares one holder across this module.
     * The raw provider would return a new one each time.
     */
    public final Provider provider = DoubleCheck.provider(new LifecycleHolderProvider());

    public ServiceModule(AppComponent appComponent) {
        this.singletonComponent = appComponent;
    }

    /**
     * The retained lifecycle that Hilt clears when the retained activity scope ends.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) provider.get();
    }

    /**
     * Builds the component of one activity within this retained scope; the activity must be set
     * before build().
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public ActivityComponent build() {
                Preconditions.checkBuilderRequirement(activity, Activity.class);
                return new ViewModelComponent(singletonComponent, self, activity);
            }
        };
    }
}
