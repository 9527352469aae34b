/*
 * Coroutine body that cancels each file upload held in the owner's attachments LiveData and then
 * posts a new empty list. invoke builds a fresh instance through create and calls invokeSuspend
 * directly. The body has no suspension point, so it runs to the end in that call and returns Unit.
 */
package app.home;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import app.chat.model.FileUpload;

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
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any upload is touched.
        ResultKt.throwOnFailure(result);
        androidx.lifecycle.MutableLiveData file = owner.getAttachments();
        // A list that was never set is null and skips cancellation. A value that is not an
        // ArrayList throws ClassCastException here.
        Iterable items = (Iterable) ((ArrayList) file.getValue());
        if (items != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                FileUpload item = (FileUpload) element;
                // Every element must be a FileUpload or the cast throws, which stops the remaining
                // cancellations.
                AttachmentUploadsKt.cancel(owner.getFileUploader(), item);
            }
        }

        // Posts a new list instead of clearing the old one. postValue delivers on the main thread
        // later, so getValue may still return the old list right after this call.
        this.owner.getAttachments().postValue(new ArrayList());
        return Unit.INSTANCE;
    }

    public ClearItemsContinuation(AttachmentUploadViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    public final AttachmentUploadViewModel owner;
}
