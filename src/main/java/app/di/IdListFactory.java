/*
 * Creates an IdListLoader for a given list, giving each one its own error policy and a message
 * service.
 */
package app.di;

import java.util.List;

public final class IdListFactory {

    public final ScreenFactory component;

    public IdListFactory(ScreenFactory screenFactory) {
        this.component = screenFactory;
    }

    /**
     * The error handler and both schedulers are reached through the screen factory's screenScope,
     * while the message service is reached through its appComponent field.
     */
    public final id.IdListLoader create(List type) {
        return new id.IdListLoader(type, new id.IdListErrorPolicy((errors.ErrorHandler) this.component.screenScope.appComponent.errorHandler.get(), (schedulers.Scheduler) this.component.screenScope.appComponent.scheduler.get(), (schedulers.Scheduler) this.component.screenScope.appComponent.ioScheduler.get()), AppComponent.createMessageService(this.component.appComponent));
    }
}
