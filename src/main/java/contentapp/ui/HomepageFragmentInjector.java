package contentapp.ui;

/**
 * The injector of a fragment of HiltInjectedFragment: app.di.ApplicationModule implements it, and the screen's base casts its
 * component to it before filling the screen's fields from that component.
 */
public interface HomepageFragmentInjector {
}
