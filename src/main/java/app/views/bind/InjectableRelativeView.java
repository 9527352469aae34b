/*
 * A RelativeLayout base class that fills fields of its concrete subclass from a dependency
 * component during construction. The variant picks the subclass and entry-point casts: 0 for
 * LinkPreviewView, 1 for RowImageGroupView, 2 for StoryHeaderView, and any other value for
 * TimelineHeaderView. Every branch gets an image loader; the two header views also get shared
 * preferences storage and a tracking service, and only StoryHeaderView gets a translations
 * repository. The component comes from a ViewComponentHolder that getDelegate creates on first use
 * and keeps, and the injected flag stops a second injection.
 */
package app.views.bind;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quaranix.messenger.android.views.LinkPreviewView;
import com.quaranix.messenger.android.views.RowImageGroupView;
import com.quaranix.messenger.android.views.StoryHeaderView;
import com.quaranix.messenger.android.views.TimelineHeaderView;

import app.di.AppComponent;
import app.di.ViewComponent;
import image2.ImageLoader;
import app.prefs.SharedPrefsStorage;
import app.data.TranslationsRepository;

public abstract class InjectableRelativeView extends RelativeLayout implements dagger.hilt.internal.GeneratedComponentManager<Object>
{
    /**
     * Set before the fields are filled, so later calls to injectDependencies return without
     * touching the view.
     */
    public boolean injected;
    public on.ViewComponentHolder delegate;
    /**
     * Only injectDependencies branches on this value in a way that changes anything.
     */
    public final int variant;

    public InjectableRelativeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int variant) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.variant = variant;
        // Runs inside the superclass constructor, so the injected fields are set before the
        // subclass constructor body starts, and subclass field initializers run after it.
        injectDependencies();
    }

    public final on.ViewComponentHolder getDelegate() {
        // Every branch performs the same lazy creation, so the holder made on first call is
        // reused.
        switch (this.variant) {
            case 0: {
                if (this.delegate == null) {
                    this.delegate = this.createDelegate();
                }
                return this.delegate;
            }
            case 1: {
                if (this.delegate == null) {
                    this.delegate = this.createDelegate();
                }
                return this.delegate;
            }
            case 2: {
                if (this.delegate == null) {
                    this.delegate = this.createDelegate();
                }
                return this.delegate;
            }
        }
        if (this.delegate == null) {
            this.delegate = this.createDelegate();
        }
        return this.delegate;
    }

    /**
     * Each call returns a new holder; only getDelegate keeps one.
     */
    public final on.ViewComponentHolder createDelegate() {
        switch (this.variant) {
            case 0: {
                return new on.ViewComponentHolder(this);
            }
            case 1: {
                return new on.ViewComponentHolder(this);
            }
            case 2: {
                return new on.ViewComponentHolder(this);
            }
        }
        return new on.ViewComponentHolder(this);
    }

    public final void injectDependencies() {
        switch (variant) {
            case 0: {
                if (!this.injected) {
                    this.injected = true;
                    // The first generatedComponent call creates and caches the holder.
                    LinkPreviewViewEntryPoint entryPoint = (LinkPreviewViewEntryPoint) this.generatedComponent();
                    ((LinkPreviewView) this).imageLoader = (ImageLoader) ((ViewComponent) entryPoint).appComponent.imageLoaderProvider.get();
                }
                break;
            }
            case 1: {
                if (!this.injected) {
                    this.injected = true;
                    RowImageGroupViewEntryPoint entryPoint = (RowImageGroupViewEntryPoint) this.generatedComponent();
                    ((RowImageGroupView) this).imageLoader = (ImageLoader) ((ViewComponent) entryPoint).appComponent.imageLoaderProvider.get();
                }
                break;
            }
            case 2: {
                if (!this.injected) {
                    this.injected = true;
                    StoryHeaderEntryPoint entryPoint = (StoryHeaderEntryPoint) this.generatedComponent();
                    StoryHeaderView view = (StoryHeaderView) this;
                    AppComponent component = ((ViewComponent) entryPoint).appComponent;
                    // The four fields are filled in this order; if a later provider throws, the
                    // earlier fields stay set while injected is already true.
                    view.imageLoader = (ImageLoader) component.imageLoaderProvider.get();
                    view.sharedPrefStorage = (SharedPrefsStorage) component.sharedPrefsStorageProvider.get();
                    view.featureManager = component.createTrackingService();
                    view.translationRepository = (TranslationsRepository) component.translationsRepositoryProvider.get();
                }
                break;
            }
            default: {
                if (!this.injected) {
                    this.injected = true;
                    // The default branch expects the component to implement HeaderMarker as well
                    // as ViewComponent; without both, construction fails with ClassCastException.
                    HeaderMarker entryPoint = (HeaderMarker) this.generatedComponent();
                    TimelineHeaderView view = (TimelineHeaderView) this;
                    AppComponent component = ((ViewComponent) entryPoint).appComponent;
                    view.imageLoader = (ImageLoader) component.imageLoaderProvider.get();
                    view.sharedPrefStorage = (SharedPrefsStorage) component.sharedPrefsStorageProvider.get();
                    view.featureManager = component.createTrackingService();
                }
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        switch (this.variant) {
            case 0: {
                return this.getDelegate().generatedComponent();
            }
            case 1: {
                return this.getDelegate().generatedComponent();
            }
            case 2: {
                return this.getDelegate().generatedComponent();
            }
        }
        return this.getDelegate().generatedComponent();
    }
}
