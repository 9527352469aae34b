/*
 * Suspension state for repository.fetchPageData. Resuming stores the result and re-enters
 * fetchPageData, passing itself as the continuation.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuationJ extends ContinuationImpl
{
    public Object result;
    public int label;

    public final HomepageRepository repository;
    public HomepageRepository homepage;

    public FetchContinuationJ(HomepageRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // Setting label's sign bit flags a resumption; the first argument is null.
        label |= Integer.MIN_VALUE;
        return repository.fetchPageData(null, this);
    }
}
