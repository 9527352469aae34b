/*
 * Resumption state for repository.collectItemList, with public slots for text, collections, an
 * iterator and a repository. invokeSuspend stores the result and calls collectItemList again with
 * itself.
 */
package feed;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuationB extends ContinuationImpl
{
    public String text ;
    public Collection items ;
    public Iterator iterator ;
    public Collection list ;
    public Object result ;
    public int label ;
    public final HomepageRepository repository ;
    public HomepageRepository homepage ;

    public FetchContinuationB(HomepageRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // The sign bit of label marks this call as a resumption; the first argument is null.
        label |= Integer.MIN_VALUE;
        return repository.collectItemList(null, this);
    }
}
