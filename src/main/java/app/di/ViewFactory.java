/*
 * Holds only a service module and defines no methods.
 */
package app.di;

public final class ViewFactory {

    public final ServiceModule component;

    public ViewFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }
}
