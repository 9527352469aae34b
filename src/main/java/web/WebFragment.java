package web;

import app.di.ChatUseCaseFactory;
import contentapp.ui.HiltInjectedFragment;
import image2.ImageLoader;
import javax.inject.Inject;

/**
 * A web page screen of HiltInjectedFragment's variant 1: besides the web view bindings of the base,
 * it gets the image loader and the widgets' factory, which HiltInjectedFragment.injectFragment fills.
 */
public abstract class WebFragment extends HiltInjectedFragment {
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public ChatUseCaseFactory chatUseCaseFactory;

    public WebFragment(int layoutId) {
        super(layoutId, 1);
    }
}
