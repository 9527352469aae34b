package on;

import android.content.Context;
import android.view.View;

import app.di.AppComponent;
import app.di.ViewComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The component of one injected custom view, built on first use from the application's
 * component: the view component holds the app component, and the view's injection reads its
 * dependencies from there.
 */
public final class ViewComponentHolder implements GeneratedComponentManager<Object> {
    private final View view;
    private final Object lock = new Object();
    private volatile Object component;

    public ViewComponentHolder(View view) {
        this.view = view;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private Object createComponent() {
        Context application = view.getContext().getApplicationContext();
        if (!(application instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("The injected view " + view.getClass().getName()
                    + " needs an application that owns the app component; got " + application);
        }
        return new ViewComponent((AppComponent) ((GeneratedComponentManager<?>) application).generatedComponent());
    }
}
