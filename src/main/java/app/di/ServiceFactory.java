/*
 * Holds only a service module and defines no methods.
 */
package app.di;

public final class ServiceFactory {

    public final ServiceModule component;

    public ServiceFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }
}
