/*
 * Resumption state for repository.loadContent, holding two text slots and a flag. invokeSuspend
 * stores the result and calls loadContent again with itself as the continuation.
 */
package feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuationT extends ContinuationImpl
{
    public String firstText ;
    public String secondText ;
    public boolean flag ;
    public Object result ;
    public int label ;

    public final HomepageRepository repository ;
    public HomepageRepository homepage ;

    public FetchContinuationT(HomepageRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        // The sign bit on label marks a resumption; the data arguments are null, and the boolean
        // is false.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadContent(null, null, false, null, this);
    }
}
