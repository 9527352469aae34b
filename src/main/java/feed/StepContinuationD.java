/*
 * Suspension state for AuthRepository.load. Resuming stores the result and calls load again with
 * itself as the only argument.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuationD extends ContinuationImpl
{
    public int label;
    public Object result;
    public final AuthRepository repository;

    public StepContinuationD(AuthRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object)
    {
        result = object;
        // The sign bit of label marks this call as a resumption, per Kotlin's convention.
        label |= Integer.MIN_VALUE ;
        return repository.load(this);
    }
}
