/*
 * Holds the suspension state of DataFlowCollector.emit and resumes that emit, passing itself as
 * the continuation.
 */
package feed;

import app.flow.DataFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuationS extends ContinuationImpl
{
    public int label ;

    public Object result ;
    public final DataFlowCollector repository ;

    public CollectContinuationS(DataFlowCollector collector, Continuation continuation)
    {
        super(continuation);
        this.repository = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        // The sign bit of label marks re-entry as a resumption, per the Kotlin coroutine
        // convention; the value argument is null.
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
