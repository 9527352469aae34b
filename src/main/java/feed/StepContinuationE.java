/*
 * Suspension state for AuthRepository.request. On resumption it keeps the result and re-enters
 * request with itself.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuationE extends ContinuationImpl
{
    public int label ;
    public Object result ;

    public final AuthRepository repository ;

    public StepContinuationE(AuthRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // The sign bit on label flags a resumption; both data arguments are null.
        label |= Integer.MIN_VALUE;
        return repository.request(null, null, this);
    }
}
