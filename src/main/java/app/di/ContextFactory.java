/*
 * Holds a service module and defines no methods of its own.
 */
package app.di;

public final class ContextFactory {

    public final ServiceModule component;

    public ContextFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }
}
