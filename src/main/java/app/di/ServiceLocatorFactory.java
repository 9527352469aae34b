package app.di;

/**
 * Holds only its service module and creates nothing by itself.
 */
public final class ServiceLocatorFactory {

    public final ServiceModule component;

    public ServiceLocatorFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }
}
