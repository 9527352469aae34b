/*
 * Suspension state for AuthRepository.update. Resuming stores the result and calls update again
 * with this continuation.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuationH extends ContinuationImpl
{
    public int label ;
    public Object result ;

    public final AuthRepository repository ;

    public StepContinuationH(AuthRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // The sign bit on label marks a resumption; the two data arguments are null.
        label |= Integer.MIN_VALUE;
        return repository.update(null, null, this);
    }
}
