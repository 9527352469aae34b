/*
 * Suspension state for ResponseFlowCollector.emit. On resumption it records the result and calls
 * emit again with itself as the continuation.
 */
package feed;

import app.ui.actions.ResponseFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuationR extends ContinuationImpl
{
    public int label ;

    public Object result ;
    public final ResponseFlowCollector repository ;

    public CollectContinuationR(ResponseFlowCollector collector, Continuation continuation)
    {
        super(continuation);
        this.repository = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        // Setting the sign bit of label flags a resumption under Kotlin's coroutine convention;
        // emit receives a null value.
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
