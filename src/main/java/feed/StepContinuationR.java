/*
 * Suspension state for ChannelSyncer.sync. When resumed, it stores the result and re-enters sync
 * with itself.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuationR extends ContinuationImpl
{
    public int label;
    public Object result;
    public final ChannelSyncer repository;

    public StepContinuationR(ChannelSyncer repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object)
    {
        result = object;
        // Setting label's sign bit tells sync that this is a resumption, not a fresh call.
        label |= Integer.MIN_VALUE;
        return repository.sync(this);
    }
}
