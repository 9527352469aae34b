package media;

import app.analytics.UrlResolver;
import app.di.ChatUseCaseFactory;
import contentapp.ui.HiltInjectedFragment;
import javax.inject.Inject;

/**
 * A web page screen with media of HiltInjectedFragment's variant 2: besides the web view bindings of
 * the base, it gets the widgets' factory, the URL resolver and the Coil image loader, which
 * HiltInjectedFragment.injectFragment fills.
 */
public abstract class MediaWebFragment extends HiltInjectedFragment {
    @Inject
    public ChatUseCaseFactory adapterFactory;
    @Inject
    public UrlResolver urlResolver;
    @Inject
    public coil.ImageLoader coilImageLoader;

    public MediaWebFragment(int layoutId) {
        super(layoutId, 2);
    }
}
