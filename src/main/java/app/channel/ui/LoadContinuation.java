/*
 * Holds the state of a suspended LoadOwner.load call. On resume it records the result and calls
 * load again with itself, so load can continue from label.
 */
package app.channel.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public LoadOwner savedOwner;
    public final LoadOwner owner;

    public LoadContinuation(LoadOwner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        // Marks the continuation as resumed so load() picks up its saved state.
        label |= Integer.MIN_VALUE;
        return owner.load(0, this);
    }
}
