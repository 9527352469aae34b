/*
 * Resumption state for repository.fetchFeed, with public slots for a first value, a count and a
 * value. invokeSuspend saves the result and calls fetchFeed again.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuationK extends ContinuationImpl
{
    public Object firstValue ;
    public int count ;
    public Object result ;
    public int label ;
    public Object value ;

    public final HomepageRepository repository ;

    public FetchContinuationK(HomepageRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        // The sign bit of label marks a resumption; all five data arguments are null.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchFeed(null, null, null, null, null, this);
    }
}
