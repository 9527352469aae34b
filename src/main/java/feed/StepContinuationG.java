/*
 * Suspension state for AuthRepository.send. On resumption it records the result and re-enters send
 * with itself.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuationG extends ContinuationImpl
{
    public int label ;
    public Object result ;

    public final AuthRepository repository ;

    public StepContinuationG(AuthRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // The sign bit of label flags a resumption; all three data arguments are null.
        label |= Integer.MIN_VALUE;
        return repository.send(null, null, null, this);
    }
}
