package app.home;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import lq.Unit;

import lq.ResultKt;

import rq.g_2;

import sq.SuspendLambda;

import qq.Continuation;

import zq.Function2;

import mq.h0_2;

import app.chat.model.Attachment2;

import app.globalsearch.ActionDispatcher;

/**
 * Coroutine body that drops one attachment from the owner's list and cancels its upload.
 */
public final class RemoveItemContinuation extends SuspendLambda implements Function2 {
    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        return new RemoveItemContinuation(this.owner, this.item, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RemoveItemContinuation cont = (RemoveItemContinuation)
                this.create((CoroutineScope) scope, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        cont.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g_2.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        androidx.lifecycle.t0_2 liveData = owner.attachments;
        // The list is edited in place and then re-posted; observers keeping this same instance
        // will see the removal before the post reaches them.
        ArrayList list = (ArrayList) liveData.d();
        if (list != null) {
            h0_2.removeAll(list, new ActionDispatcher(this.item, 2));
        }

        // Posted even when the list was null, so the value may be set to null.
        liveData.j(list);
        // Cancel runs after the list update, so the item leaves the UI even if cancelling throws.
        owner.fileUploader.cancel(item);
        return Unit.INSTANCE;
    }

    public RemoveItemContinuation(HomeViewModel2 owner, Attachment2 item, Continuation
            completion) {
        super(2, completion);
        this.owner = owner;
        this.item = item;
    }

    public final HomeViewModel2 owner;
    public final Attachment2 item;
}
