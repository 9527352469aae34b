/*
 * Keeps FetchPipeline.decode's state between suspensions. On resume it stores the incoming result,
 * sets the sign bit of label and calls decode again with itself.
 */
package app.lookup;

import app.coroutines.Continuation;
import app.coroutines.impl.BaseContinuation;
import app.stage.StageResult;

public final class DecodeContinuation extends BaseContinuation {
    public StageResult stageResult;
    public Object inputResult;
    public int label;
    public FetchPipeline stageOwner;
    public Object target;
    public final FetchPipeline owner;

    public DecodeContinuation(FetchPipeline fetchPipeline, Continuation continuation) {
        super(continuation);
        this.owner = fetchPipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.inputResult = obj;
        // ORing with Integer.MIN_VALUE keeps the low bits; e.g. a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.owner.decode(this);
    }
}
