/*
 * Suspension state for AuthRepository.fetch. invokeSuspend saves the result and calls fetch again,
 * passing itself.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuationF extends ContinuationImpl
{
    public int label ;
    public Object result ;

    public final AuthRepository repository ;

    public StepContinuationF(AuthRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // Setting label's sign bit marks a resumption; the data argument is null.
        label |= Integer.MIN_VALUE;
        return repository.fetch(null, this);
    }
}
