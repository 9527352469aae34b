/*
 * Holds resume state for a suspended fetchUserAndRegisterDevice call on
 * ReceiveSsoCallbackViewModel. invokeSuspend stores the delivered result, flags label and calls
 * that method again with only this object.
 */
package app.onboard.sso;

import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel;

public final class ReceiveSsoCallbackResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ReceiveSsoCallbackViewModel model;
    public Object result;
    public int label;
    public ReceiveSsoCallbackViewModel callbackModel;

    public ReceiveSsoCallbackResumeContinuation(ReceiveSsoCallbackViewModel model, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added. For example, a label of 2 becomes 2 | 0x80000000, and the
        // low bits stay 2.
        this.label |= Integer.MIN_VALUE;
        return this.model.fetchUserAndRegisterDevice(this);
    }
}
