/*
 * Holds resume state for a suspended processCallbackUri call on ReceiveSsoCallbackViewModel: the
 * delivered result, a label and a view-model slot. invokeSuspend records the result and calls that
 * method again with this object.
 */
package app.onboard.sso;

import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel;

public final class ReceiveSsoCallbackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ReceiveSsoCallbackViewModel model;
    public Object result;
    public int label;
    public ReceiveSsoCallbackViewModel callbackModel;

    public ReceiveSsoCallbackContinuation(ReceiveSsoCallbackViewModel model, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the low bits. For example, a label of 1 becomes 1 |
        // 0x80000000.
        this.label |= Integer.MIN_VALUE;
        return this.model.processCallbackUri(null, this);
    }
}
