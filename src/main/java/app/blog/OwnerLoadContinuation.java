/*
 * Holds resume state for HomeNavigator.loadData, with count, result, label and currentOwner in
 * public fields between calls.
 */
package app.blog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerLoadContinuation extends ContinuationImpl {
    public int count;
    public Object result;
    public int label;
    public HomeNavigator currentOwner;
    public final HomeNavigator owner;

    public OwnerLoadContinuation(HomeNavigator homeNavigator, Continuation continuation) {
        super(continuation);
        this.owner = homeNavigator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its lower bits, before re-entering loadData with
        // this object.
        this.label |= Integer.MIN_VALUE;
        return HomeNavigator.loadData(this.owner, this);
    }
}
