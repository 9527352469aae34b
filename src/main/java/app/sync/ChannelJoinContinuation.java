/*
 * Keeps a CapabilityManager plus result and label fields. invokeSuspend saves the delivered
 * result, sets label's sign bit and calls queryPreviewStatus with two nulls and this object.
 */
package app.sync;

public final class ChannelJoinContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CapabilityManager source;
    public Object result;
    public int label;
    public CapabilityManager cachedSource;

    public ChannelJoinContinuation(CapabilityManager capabilityManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.source = capabilityManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.queryPreviewStatus(null, null, this);
    }
}
