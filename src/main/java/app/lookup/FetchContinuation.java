/*
 * Resume state for FetchPipeline.resume. It stores the result, sets the sign bit of label, then
 * calls resume again with a null first argument and itself.
 */
package app.lookup;

import app.coroutines.Continuation;
import app.coroutines.impl.BaseContinuation;

public final class FetchContinuation extends BaseContinuation {
    public int label;
    public final FetchPipeline owner;
    public Object result;

    public FetchContinuation(FetchPipeline fetchPipeline, Continuation continuation) {
        super(continuation);
        this.owner = fetchPipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // E.g. a label of 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
