/*
 * Coroutine body run with one Resource at a time, turning its outcome into a message state on
 * ShareItemViewModel. create stores the received value in item, and invoke builds a new instance
 * and runs it at once. invokeSuspend reads item and the current shareItemStateFlow value to pick
 * the message.
 */
package share;

import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel;

import continuations.Continuation;

import coroutines.SuspendLambda;

import data.Resource;
import data.ResourceError;
import data.ResourceLoading;
import data.ResourceSuccess;

import functions.Function2;

import intrinsics.IntrinsicsKt;

import runtime.ResultKt;
import runtime.Unit;

public final class ShareItemSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final ShareItemViewModel model;

    public ShareItemSuspendLambda(ShareItemViewModel shareItemViewModel, Continuation continuation) {
        super(2, continuation);
        this.model = shareItemViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ShareItemSuspendLambda shareItemSuspendLambda = new ShareItemSuspendLambda(this.model, continuation);
        shareItemSuspendLambda.item = obj;
        return shareItemSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShareItemSuspendLambda) create((Resource) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        Resource resource = (Resource) this.item;
        // Success publishes the state's successMessage and error publishes its failedMessage, each
        // wrapped in the matching Resource type. ResourceLoading and any other type leave
        // searchResultState unchanged.
        if (resource instanceof ResourceSuccess) {
            this.model.searchResultState.setValue(new ResourceSuccess(this.model.shareItemStateFlow.getValue().successMessage));
        } else if (resource instanceof ResourceError) {
            this.model.searchResultState.setValue(new ResourceError(this.model.shareItemStateFlow.getValue().failedMessage));
        } else if (resource instanceof ResourceLoading) {
        }
        return Unit.INSTANCE;
    }
}
