package app.di;

/**
 * The application's injector: the component that CoyoApplication's fields are filled from
 * implements it. BaseApplication.onCreate casts its component to this type and then reads the
 * providers of AppComponent.
 */
public interface ApplicationInjector {
}
