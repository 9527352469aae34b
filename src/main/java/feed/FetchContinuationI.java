/*
 * Suspension state for repository.fetchPageList. On resumption it keeps the result and calls
 * fetchPageList again with itself.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuationI extends ContinuationImpl
{
    public Object result ;
    public int label ;

    public final HomepageRepository repository ;

    public HomepageRepository homepage ;

    public FetchContinuationI(HomepageRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // The sign bit on label tells the resumed call apart from a fresh one; the input argument
        // is null.
        label |= Integer.MIN_VALUE;
        return repository.fetchPageList(null, this);
    }
}
