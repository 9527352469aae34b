/*
 * Coroutine body that removes every upload with the captured item's id from the attachments
 * LiveData, posts the list again, and then cancels that item's upload. invoke creates a fresh
 * instance and runs the body directly. The body never suspends, so it finishes within the call.
 */
package app.home;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;

import app.chat.model.FileUpload;

import androidx.lifecycle.MutableLiveData;

public final class RemoveItemContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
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
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failed resume result before the list or uploader is touched.
        ResultKt.throwOnFailure(result);
        MutableLiveData liveData = owner.getAttachments();
        ArrayList list = (ArrayList) liveData.getValue();
        if (list != null) {
            // Matching uses Objects.equals on ids, so two null ids match, and every entry sharing
            // the id is removed. The list is changed in place.
            CollectionsKt.removeAll((java.util.List<FileUpload>) list, (FileUpload element) -> java.util.Objects.equals(element.getId(), this.item.getId()));
        }

        // Posts the same list instance it just changed, or null when the LiveData held none.
        liveData.postValue(list);
        // Cancellation runs after the list update, and runs even when no entry with that id was in
        // the list.
        AttachmentUploadsKt.cancel(owner.getFileUploader(), item);
        return Unit.INSTANCE;
    }

    public RemoveItemContinuation(AttachmentUploadViewModel owner, FileUpload item, Continuation
            completion) {
        super(2, completion);
        this.owner = owner;
        this.item = item;
    }

    public final AttachmentUploadViewModel owner;
    public final FileUpload item;
}
