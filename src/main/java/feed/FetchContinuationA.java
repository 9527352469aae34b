/*
 * Resumption state for the static HomepageRepository.collectItems. Besides result and label, it
 * carries public text, collection, iterator and repository slots, and invokeSuspend re-enters
 * collectItems with the stored repository and itself.
 */
package feed;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuationA extends ContinuationImpl
{
    public String text ;
    public Collection items ;
    public Iterator iterator ;
    public Collection list ;
    public Object result ;
    public int label ;
    public final HomepageRepository repository ;
    public HomepageRepository homepage ;

    public FetchContinuationA(HomepageRepository repository, Continuation continuation)
    {
        super(continuation);
        this.repository = repository ;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // Flags label with the sign bit so the call runs as a resumption; the middle argument is
        // null.
        label |= Integer.MIN_VALUE;
        return HomepageRepository.collectItems(repository, null, this);
    }
}
