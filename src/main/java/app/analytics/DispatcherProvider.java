/*
 * Supplies a coroutine dispatcher that the third initializer builds lazily on the first
 * getDispatcher call; later calls reuse the same instance.
 */
package app.analytics;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.chat.model.InitializerProvider;

import kotlinx.coroutines.CoroutineDispatcher;

public class DispatcherProvider {
    public final Lazy dispatcher;

    public DispatcherProvider() {
        // The first two lazy values are created but not kept.
        LazyKt.lazy(new InitializerProvider(2));
        LazyKt.lazy(new InitializerProvider(3));
        dispatcher = LazyKt.lazy(new InitializerProvider(4));
    }

    public CoroutineDispatcher getDispatcher() {
        // The cast expects the lazy initializer to yield a CoroutineDispatcher.
        return (CoroutineDispatcher) this.dispatcher.getValue();
    }
}
