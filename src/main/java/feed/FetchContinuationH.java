/*
 * Suspension state for repository.fetchPage. Resuming records the result and re-enters fetchPage
 * with this object as its continuation.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuationH extends ContinuationImpl
{
    public Object result ;
    public int label ;

    public final HomepageRepository repository ;

    public HomepageRepository homepage ;

    public FetchContinuationH(HomepageRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // Marks label's sign bit, the Kotlin signal for a resumption; the input argument is null.
        label |= Integer.MIN_VALUE;
        return repository.fetchPage(null, this);
    }
}
