package app.home;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.CoroutineScope;

import lq.Unit;

import lq.ResultKt;

import rq.g_2;

import sq.SuspendLambda;

import qq.Continuation;

import zq.Function2;

import app.chat.model.Attachment2;

/**
 * Coroutine body that cancels every upload in the owner's attachment list and then publishes a
 * fresh empty list. It has no suspension points, so it runs start to finish in one call.
 */
public final class ClearItemsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        return new ClearItemsContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ClearItemsContinuation cont = (ClearItemsContinuation)
                this.create((CoroutineScope) scope, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        cont.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g_2.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        androidx.lifecycle.t0_2 file = owner.attachments;
        // The current value may be null before anything was posted; the null check skips
        // cancelling in that case but the list is still reset below.
        Iterable items = (Iterable) ((ArrayList) file.d());
        if (items != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Attachment2 item = (Attachment2) element;
                owner.fileUploader.cancel(item);
            }
        }

        // A new list is posted, not the old one cleared, so observers holding the previous list
        // never see it change under them.
        this.owner.attachments.j(new ArrayList());
        return Unit.INSTANCE;
    }

    public ClearItemsContinuation(HomeViewModel2 owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    public final HomeViewModel2 owner;
}
